package com.ralsavia.reader.activity;

/**
 * Shows the web page of its intent's data in the app, under the app's header.
 */
public class PPHeaderActivity extends PPBrowserActivity {
}
