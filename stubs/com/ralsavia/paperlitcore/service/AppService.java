package com.ralsavia.paperlitcore.service;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Stand-in for the remote database that pushes the user's update data, which can't be had here:
 * it holds the data last pushed to it, and none at first. A test's own call pushes data to the app
 * as the database would, in a broadcast to UpdateDataReceiver's action.
 */
public class AppService implements DatabaseService {

    private static AppService instance;

    private final Context context;
    private volatile String data;

    private AppService(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppService getInstance(Context context) {
        if (instance == null) {
            instance = new AppService(context);
        }
        return instance;
    }

    @Override
    public String getUserId() {
        return "";
    }

    @Override
    public String getToken() {
        return data;
    }

    @Override
    public void update(String data) {
        this.data = data;
    }

    /**
     * For tests only: the database pushes this update data to the app.
     */
    public void push(String data) {
        Intent intent = new Intent("FirebaseDatabaseService.updateDataIntent")
                .putExtra("FirebaseDatabaseService.updateDataIntent", data);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
