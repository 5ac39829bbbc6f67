package com.ralsavia.reader.model.issue;

import com.ralsavia.reader.util.download.ContentCacheCallback;

/**
 * Archives the issue the reader read once its metadata file is in storage.
 */
class MetadataDownloadHandler extends HtmlArchiveDownloadHandler {

    MetadataDownloadHandler(ContentCacheCallback listener, IssueReader issueReader) {
        super(listener, issueReader.getIssue());
    }
}
