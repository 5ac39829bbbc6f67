package ralsavia.com.analytics;

import android.content.Context;

import com.ralsavia.reader.analytics.AnalyticsTracker;

/**
 * Stand-in for the analytics library's tracker, which can't be had here: the app's tracker, whose
 * events go to the analytics session stand-in.
 */
public class AnalyticsTrackerImpl extends AnalyticsTracker {

    public AnalyticsTrackerImpl(Context context) {
    }
}
