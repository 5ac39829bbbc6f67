/*
 * Adds to HpubReaderBase a factory for the intent that opens it, carrying the publication, issue,
 * start page and hpub source as extras.
 */
package com.ralsavia.hpubreader.hpub.view.activity;

import android.content.Context;
import android.content.Intent;

import com.ralsavia.hpubreader.app.ui.reader.HpubReaderBase;

/**
 * The hpub reader activity the navigator starts.
 */
public class HpubReaderActivity extends HpubReaderBase {

    /**
     * No preview extra is put, so the reader reads it as false; a start page below 1 is raised to
     * 1 there.
     */
    public static Intent createIntent(Context context, String publicationId, String issueId, int startPage, String hpubSource) {
        return new Intent(context, HpubReaderActivity.class)
                .putExtra("READER_INTENT_PUBLICATION_ID", publicationId)
                .putExtra("READER_INTENT_ISSUE_ID", issueId)
                .putExtra("READER_INTENT_PAGE_NUMBER", startPage)
                .putExtra("READER_INTENT_HPUB_SOURCE", hpubSource);
    }
}
