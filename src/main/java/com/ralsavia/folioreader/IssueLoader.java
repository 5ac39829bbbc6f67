package com.ralsavia.folioreader;

import com.ralsavia.reader.model.issue.IssueHandle;
import com.ralsavia.reader.util.download.ContentCacheCallback;

/**
 * Loads the folio reader's issue, as a preview when asked: the callback hears of the issue, then
 * of its book.
 */
public class IssueLoader {

    IssueHandle issueHandle;

    public void load(String publicationId, String issueId, boolean preview, ContentCacheCallback callback) {
        issueHandle.withSource(publicationId, issueId).withCached(preview).setCallbackOption(callback, true);
        try {
            issueHandle.load(null);
        } catch (Exception e) {
            callback.onError(e);
        }
    }
}
