package com.ralsavia.reader.activity;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the ad network's full-page interstitial, which can't be had: no ad is ever due, so
 * none is shown.
 */
public class PPInterstitialAdActivity {

    public static boolean isAdDue(Context context) {
        return false;
    }

    public static void start(Activity activity, boolean onOpen) {
    }

    public static void setAdShown(Context context, boolean shown) {
    }
}
