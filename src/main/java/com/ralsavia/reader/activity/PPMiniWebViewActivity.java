package com.ralsavia.reader.activity;

/**
 * Shows the web page of its intent's data in the app, in a small window.
 */
public class PPMiniWebViewActivity extends PPBrowserActivity {
}
