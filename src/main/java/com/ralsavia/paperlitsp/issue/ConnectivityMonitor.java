package com.ralsavia.paperlitsp.issue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v4.content.LocalBroadcastManager;

import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.reader.network.ConnectivityReceiver;

import java.util.ArrayList;
import java.util.List;

public class ConnectivityMonitor implements ConnectivityController {

    private final Context context;
    /**
     * Each start adds a receiver, so two starts register two. Stop unregisters them all and clears
     * the list.
     */
    private final List<BroadcastReceiver> receivers = new ArrayList<>();
    IssueStore issueStore;

    public ConnectivityMonitor(Context context) {
        this.context = context;
        // Injection happens here, so issueStore is set before start can create a receiver that
        // uses it.
        ActionInjector.inject(this);
    }

    @Override
    public void start() {
        registerReceiver();
    }

    private void registerReceiver() {
        ConnectivityReceiver receiver = createReceiver();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, filter);
        receivers.add(receiver);
    }

    private ConnectivityReceiver createReceiver() {
        // Every connectivity change refreshes the store, whether connected or not; a connection
        // tells the home screen the app went online.
        return new ConnectivityReceiver(connected -> {
            issueStore.refresh();
            if (connected) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("PPNativeHomeActivity.appwentonline"));
            }
        });
    }

    @Override
    public void stop() {
        for (BroadcastReceiver receiver : receivers) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        receivers.clear();
        issueStore.stop();
    }
}
