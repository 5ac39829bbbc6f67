package com.ralsavia.paperlitcore.dispatch;

import android.content.Context;

import com.ralsavia.paperlitcore.session.UserSession;

/**
 * The Dispatcher the application module provides, one for the application.
 */
public class Dispatcher {

    private static Dispatcher instance;

    public static synchronized Dispatcher getInstance(Context context, UserSession session) {
        if (instance == null) {
            instance = new Dispatcher();
        }
        return instance;
    }
}
