package com.ralsavia.reader.model.issue;

import com.ralsavia.reader.model.folio.PPIssueFolio;
import com.ralsavia.reader.util.download.ContentCacheCallback;

/**
 * Archives a folio issue once its root archive is in storage.
 */
class FolioDownloadHandler extends HtmlArchiveDownloadHandler {

    FolioDownloadHandler(ContentCacheCallback listener, PPIssueFolio issue) {
        super(listener, issue);
    }
}
