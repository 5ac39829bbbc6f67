package com.ralsavia.reader.util.download;

import com.ralsavia.reader.model.issue.PPIssue;

import java.io.File;

/**
 * Hears how a download goes; each step does nothing unless overridden.
 */
public abstract class ContentCacheCallback {

    public void onFileReady(String url, File file) {
    }

    public void onFailure(String url, Exception exception) {
    }

    public void onIssueLoaded(PPIssue issue) {
    }

    public void onError(Exception exception) {
    }
}
