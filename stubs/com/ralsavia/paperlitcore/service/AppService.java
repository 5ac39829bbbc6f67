package com.ralsavia.paperlitcore.service;

import android.content.Context;

/**
 * Stand-in for the remote database that pushes the user's update data, which can't be had here:
 * it holds the data last pushed to it, and none at first.
 */
public class AppService implements DatabaseService {

    private static AppService instance;

    private volatile String data;

    public static synchronized AppService getInstance(Context context) {
        if (instance == null) {
            instance = new AppService();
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
}
