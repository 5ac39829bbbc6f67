/*
 * Looks up one issue's stored data by publication and issue id on a background thread, turns it
 * into a PPIssue and hands that to an IssueCallback on the UI thread. When the repository has a
 * context, building the issue also deletes the issue's cached file, then saves and registers its
 * metadata and thumbnail cache keys through CacheWriter. The issueHandle field is set by the
 * members injector, not by the constructor.
 */
package com.ralsavia.reader.model.archive.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ralsavia.reader.model.AppConfig;
import com.ralsavia.reader.model.Issue;
import com.ralsavia.reader.model.archive.ContextIssueRepository;
import com.ralsavia.reader.model.issue.IssueHandle;
import com.ralsavia.reader.model.issue.LocalIssuesArchive;
import com.ralsavia.reader.model.issue.PPIssue;
import com.ralsavia.reader.util.CacheWriter;
import com.ralsavia.reader.util.IssueCallback;
import com.ralsavia.reader.util.download.ArticleDownloader;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

import org.json.JSONException;

/**
 * Fetches an issue through a background thread.
 *
 */
public class IssueFetchTask extends AsyncTask<Void, Object, PPIssue> {
	@Inject IssueHandle issueHandle;
	
	private final ContextIssueRepository archive;
	private final String publicationId;
	private final String issueId;
	private final IssueCallback callback;

	public IssueFetchTask(final ContextIssueRepository archive, 
			final String publicationId, 
			final String issueId, 
			final IssueCallback callback) {
		this.archive = archive;
		this.publicationId = publicationId;
		this.issueId = issueId;
		this.callback = callback;
	}

	@Override
	protected PPIssue doInBackground(Void... params) {
		return loadIssue(params);
	}
	
	/**
	 * A JSONException or an issue not in the archive gives null. The result reaches the callback
	 * from onPostExecute on the UI thread.
	 */
	protected PPIssue loadIssue(Void[] params) {
		PPIssue issue = null;
		try {
			Issue issueData = archive.getIssue(publicationId, issueId);
			if (issueData == null) {
				return null;
			}
			issue = buildIssue(issueData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return issue;
	}
	
	@Override
	protected void onPostExecute(PPIssue result) {
		notifyResult(result);
	}
	
	protected void notifyResult(PPIssue issue){
		super.onPostExecute(issue);
		notifyListener(issue);
	}

	private PPIssue buildIssue(Issue issueData) throws JSONException {
		PPIssue issue = new PPIssue(publicationId, issueId);
		// Without a repository context the returned issue carries only its two ids, and no cache
		// work is done.
		if (archive != null && archive.getContext() != null) {
			issue = new LocalIssuesArchive().applyIssueData(issue, issueData);
			cacheIssueMetadata(issue);
		}
		return issue;
	}

	private void cacheIssueMetadata(PPIssue issue) {
		CacheWriter cacheWriter = new CacheWriter(archive.getContext());
		ArticleDownloader downloader = ArticleDownloader.getInstance();
		// The cached file is removed first; the metadata key and then the thumbnail key are each
		// saved and then registered.
		deleteCachedFile(issue, downloader);
		String metadataCacheKey = downloader.metadataKey(issue);
		cacheWriter.save(metadataCacheKey);
		cacheWriter.register(metadataCacheKey);
		String thumbsCacheKey = downloader.thumbnailKey(issue);
		cacheWriter.save(thumbsCacheKey);
		cacheWriter.register(thumbsCacheKey);
	}

	private void deleteCachedFile(PPIssue issue, ArticleDownloader downloader) {
		try {
			String resolvedIssuePath = AppConfig.getInstance().resolveIssuePath(issue.getPublicationId(), issue.getIssueId(), false);
			// An empty resolved path skips the delete, and an IOException is only printed, so
			// cache key registration still goes ahead.
			if (!TextUtils.isEmpty(resolvedIssuePath)){
				File cachedFile = downloader.fileFor(resolvedIssuePath, false);
				cachedFile.delete();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void notifyListener(PPIssue issue) {
		// With a null callback the loaded issue is dropped.
		if (callback != null) {
			callback.onIssue(issue);
		}
	}
}
