package com.ralsavia.folioreader.view.page;

import android.content.Context;
import android.webkit.WebView;

import com.ralsavia.reader.ReaderSession;
import com.ralsavia.reader.analytics.AnalyticsTracker;

/**
 * The web view a folio page shows in.
 */
public class PageView extends WebView {

    ReaderSession session;
    AnalyticsTracker analytics;

    public PageView(Context context) {
        super(context);
    }
}
