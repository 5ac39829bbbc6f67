package com.ralsavia.reader.browser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralsavia.reader.analytics.AnalyticsTracker;

/**
 * Opens the URLs the readers send with com.ralsavia.reader.receiver.BrowserUrlBroadcastReceiver:
 * the extra "url", and "ppbt", where it should open.
 */
public abstract class BrowserUrlReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.ralsavia.reader.receiver.BrowserUrlBroadcastReceiver";

    public AnalyticsTracker tracker;

    @Override
    public void onReceive(Context context, Intent intent) {
        openUrl(context, intent.getStringExtra("ppbt"), intent.getStringExtra("url"));
    }

    protected abstract void openUrl(Context context, String destination, String url);
}
