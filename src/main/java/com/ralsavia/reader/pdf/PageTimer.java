package com.ralsavia.reader.pdf;

import android.os.SystemClock;

import com.ralsavia.paperlitsp.SPApplication;

/**
 * Times how long the page shown is read; stopping tracks the time as "pageTime", in milliseconds.
 */
final class PageTimer {

    private static long shownAt;

    static void start() {
        shownAt = SystemClock.elapsedRealtime();
    }

    static void stop() {
        if (shownAt > 0) {
            SPApplication.getGraph().analyticsTracker().track("pageTime", String.valueOf(SystemClock.elapsedRealtime() - shownAt));
            shownAt = 0;
        }
    }
}
