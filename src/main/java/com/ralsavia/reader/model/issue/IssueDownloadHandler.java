/*
 * Reacts to a downloaded issue descriptor file: it parses the file with the shared IssueReader,
 * passes the resulting issue to the listener, and then starts one follow-up download chosen by the
 * issue's kind. An HTML issue loads its HTML archive, a folio issue downloads its folio root, and
 * any other issue downloads its metadata, each with a handler that wraps the same listener. Any
 * exception in this chain, including a missing follow-up URL, is reported through
 * listener.onError, as is a failed download of the descriptor itself.
 */
package com.ralsavia.reader.model.issue;

import android.text.TextUtils;

import com.ralsavia.reader.model.folio.PPIssueFolio;
import com.ralsavia.reader.util.HtmlArchiveLoader;
import com.ralsavia.reader.util.download.ArticleDownloader;
import com.ralsavia.reader.util.download.ContentCacheCallback;

import java.io.File;
import java.io.FileInputStream;

class IssueDownloadHandler extends ContentCacheCallback {

	private final ContentCacheCallback listener;
	private final IssueReader issueReader;
	
	public IssueDownloadHandler(ContentCacheCallback listener, IssueReader issueReader) {
		this.listener = listener;
		this.issueReader = issueReader;
	}

	@Override
	public void onFileReady(String url, File file) {
		try {			
			issueReader.read(new FileInputStream(file), 0);
			PPIssue issue = issueReader.getIssue();
			// The listener gets the issue before the follow-up download is started, so it still
			// receives it if a later step throws and onError is also called.
			listener.onIssueLoaded(issue);
			
			if (issue.isHtml()) {
				String htmlArchiveUrl = issue.getHtmlArchiveUrl();
				if (!TextUtils.isEmpty(htmlArchiveUrl)) {
					HtmlArchiveLoader.load(htmlArchiveUrl, new HtmlArchiveDownloadHandler(listener, issue), issue);
				}
				else {
					throw new Exception("Void htmlArchiveUrl");
				}
			}
			else if (issue.isFolio()) {
				// If isFolio is true but the reader did not build a PPIssueFolio, the cast throws
				// ClassCastException, which the catch below reports through onError.
				String folioRootUrl = ((PPIssueFolio) issue).getFolioRootUrl();
				if (!TextUtils.isEmpty(folioRootUrl)) {
					ArticleDownloader.getInstance().download(folioRootUrl, new FolioDownloadHandler(listener, (PPIssueFolio) issue));
				}
				else {
					throw new Exception("Void folioRootUrl");
				}
			}
			else {
				String metadataUrl = issue.getMetadataUrl();
				if (!TextUtils.isEmpty(metadataUrl)) {
					// The metadata handler gets the reader rather than the issue.
					ArticleDownloader.getInstance().download(metadataUrl, new MetadataDownloadHandler(listener, issueReader));
				}
				else {
					throw new Exception("Void metadataUrl");
				}
			}
		}
		catch (Exception ex) {
			if (listener != null) {
				listener.onError(ex);
			}
		}
	}

	@Override
	public void onFailure(String url, Exception exception) {
		if (listener != null) {
			listener.onError(exception);
		}
	}
}
