package com.ralsavia.reader.model.archive;

/**
 * Receives the issues an archive has loaded.
 */
public interface IssueLoadCallback<T> {
    void onIssuesLoaded(T issues);
}
