package com.ralsavia.reader;

import android.content.Context;

/**
 * Knows the application the reader runs in and the kind of screen it has.
 */
public class ActivityTracker {

    public enum DisplayType {
        DISPLAY_PHONE, DISPLAY_TABLET
    }

    private static ActivityTracker instance;

    private final Context applicationContext;

    private ActivityTracker(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * Called once by the application as it starts.
     */
    public static void init(Context context) {
        instance = new ActivityTracker(context.getApplicationContext());
    }

    public static ActivityTracker getInstance() {
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
