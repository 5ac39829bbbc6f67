/*
 * Opens the store page for the running app. execute() first tries a market: URI and, if no
 * activity can handle it, falls back to an http Play Store URL built from the same package name. A
 * null activity makes execute() do nothing.
 */
package com.ralsavia.paperlitsp.action;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

/**
 * To navigate to the Google Play Store and to rate app.
 */
public class RateAppCommand extends Command {

    RateAppCommand(FragmentActivity activity, String action) {
        super(activity, action);
    }

    @Override
    public void execute() {
        if (activity != null) {
            final String appPackage = activity.getPackageName();

            try {
                activity.startActivity(marketIntent(appPackage));
            } catch (ActivityNotFoundException e) {
                activity.startActivity(playStoreIntent(appPackage));
            }
        }
    }

    private Intent playStoreIntent(final String appPackage) {
        StringBuilder uri = new StringBuilder();
        uri.append("http://play.google.com/store/apps/details?id=");
        uri.append(appPackage);

        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()));
    }
    
    private Intent marketIntent(final String appPackage) {
        StringBuilder uri = new StringBuilder();
        uri.append("market://details?id=");
        uri.append(appPackage);

        // NO_HISTORY keeps the store activity out of the history stack once the user leaves it.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()));
        intent.addFlags(flags);

        return intent;
    }
    
}
