package com.ralsavia.reader.service.firebase;

import android.content.Context;

/**
 * Stand-in for the remote configuration service, which can't be had: it holds no values, so a
 * fetch tells the listener of none (null).
 */
public class RemoteConfigFetcher {

    private final RemoteConfigListener listener;

    public RemoteConfigFetcher(String key, Context context, RemoteConfigListener listener) {
        this.listener = listener;
    }

    public void fetch() {
        listener.onConfigLoaded(null);
    }
}
