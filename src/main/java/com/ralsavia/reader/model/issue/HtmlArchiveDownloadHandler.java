package com.ralsavia.reader.model.issue;

import com.ralsavia.reader.ActivityTracker;
import com.ralsavia.reader.model.archive.ContextIssueRepository;
import com.ralsavia.reader.util.download.ContentCacheCallback;

import java.io.File;

/**
 * The last step of an issue download: once the issue's file is in storage the issue goes into
 * the local archive, and the listener hears of the file.
 */
class HtmlArchiveDownloadHandler extends ContentCacheCallback {

    private final ContentCacheCallback listener;
    private final PPIssue issue;

    HtmlArchiveDownloadHandler(ContentCacheCallback listener, PPIssue issue) {
        this.listener = listener;
        this.issue = issue;
    }

    @Override
    public void onFileReady(String url, File file) {
        new ContextIssueRepository(ActivityTracker.getInstance().getApplicationContext()).storeIssue(issue);
        if (listener != null) {
            listener.onFileReady(url, file);
        }
    }

    @Override
    public void onFailure(String url, Exception exception) {
        if (listener != null) {
            listener.onError(exception);
        }
    }
}
