/*
 * Holds callbacks that wait for the app's start. When init runs, it tells each waiting callback
 * once whether the device is online, passing the app's version name, which is null when there is
 * no package info. The single instance is created on the first getInstance.
 */
package com.ralsavia.paperlitsp.sync.bootstrap;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.ralsavia.reader.ActivityTracker;
import com.ralsavia.reader.util.AppPaths;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start: the app is ready when it starts online, and each callback registered hears it
 * once.
 */
public class BootstrapManager {

    private static BootstrapManager instance;
    private final List<BootstrapCallback> callbacks = new ArrayList<>();

    public static synchronized BootstrapManager getInstance() {
        if (instance == null) {
            instance = new BootstrapManager();
        }
        return instance;
    }

    public synchronized void check(BootstrapCallback callback) {
        callbacks.add(callback);
    }

    public void init(Context context) {
        PackageInfo info = AppPaths.getPackageInfo(context);
        String version = info == null ? null : info.versionName;
        boolean online = ActivityTracker.getInstance().isOnline();
        // The list is copied and cleared under the lock, and the callbacks run outside it, so a
        // callback may call check again; a callback added that way waits for the next init.
        List<BootstrapCallback> waiting;
        synchronized (this) {
            waiting = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        for (BootstrapCallback callback : waiting) {
            if (online) {
                callback.onReady(version);
            } else {
                callback.onError(version);
            }
        }
    }
}
