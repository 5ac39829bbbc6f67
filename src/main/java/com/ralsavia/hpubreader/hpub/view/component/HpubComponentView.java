/*
 * A plain WebView that holds a link handler provider and an analytics tracker for injection to
 * fill; HpubReaderBase loads page files into it by URL.
 */
package com.ralsavia.hpubreader.hpub.view.component;

import android.content.Context;
import android.webkit.WebView;

import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.navigation.LinkHandler;

import javax.inject.Provider;

/**
 * The web view an hpub page shows in.
 */
public class HpubComponentView extends WebView {

    Provider<LinkHandler> linkHandler;
    AnalyticsTracker analytics;

    public HpubComponentView(Context context) {
        super(context);
    }
}
