/*
 * A BroadcastReceiver that, on each broadcast it gets, reports to its listener whether an active
 * network exists and is connected; the class never registers itself, so its owner must.
 */
package com.ralsavia.reader.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells its listener whether the device is connected each time connectivity changes.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    public interface Listener {
        void onConnectivityChanged(boolean connected);
    }

    private final Listener listener;

    public ConnectivityReceiver(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null network, when none is active, reports false, as does one that exists but is not
        // connected.
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        listener.onConnectivityChanged(network != null && network.isConnected());
    }
}
