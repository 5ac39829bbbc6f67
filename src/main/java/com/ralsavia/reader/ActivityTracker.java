package com.ralsavia.reader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Knows the application the reader runs in, the activity in front and the kind of screen.
 */
public class ActivityTracker {

    public enum DisplayType {
        DISPLAY_PHONE, DISPLAY_TABLET
    }

    private static ActivityTracker instance;
    private static Activity currentActivity;

    private final Context applicationContext;

    private ActivityTracker(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * Called once by the application as it starts; from then on the resumed activity is tracked.
     */
    public static void init(Application application) {
        instance = new ActivityTracker(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public static ActivityTracker getInstance() {
        return instance;
    }

    /**
     * The activity last resumed and not yet destroyed; null when there is none.
     */
    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
