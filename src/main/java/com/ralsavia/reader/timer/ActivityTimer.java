package com.ralsavia.reader.timer;

import android.os.SystemClock;

/**
 * Times how long the reader has been left alone; any touch starts it again.
 */
public class ActivityTimer {

    private long lastActivity = SystemClock.elapsedRealtime();

    public void reset() {
        lastActivity = SystemClock.elapsedRealtime();
    }
}
