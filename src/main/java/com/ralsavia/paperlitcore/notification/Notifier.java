package com.ralsavia.paperlitcore.notification;

import android.content.Context;

/**
 * The Notifier the application module provides, one for the application.
 */
public class Notifier {

    private static Notifier instance;

    public static synchronized Notifier getInstance(Context context) {
        if (instance == null) {
            instance = new Notifier();
        }
        return instance;
    }
}
