/*
 * A WebView that adds no behaviour; its only constructor is the one layout inflation calls.
 */
package com.ralsavia.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The app's web view.
 */
public class PPWebView extends WebView {

    public PPWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
