package com.ralsavia.paperlitsp;

import android.app.Application;

import com.ralsavia.paperlitsp.di.AppGraph;
import com.ralsavia.reader.ActivityTracker;

/**
 * The application: it builds the object graph once, as it starts.
 */
public class SPApplication extends Application {

    private static AppGraph graph;

    @Override
    public void onCreate() {
        super.onCreate();
        ActivityTracker.init(this);
        graph = new AppGraph(this);
    }

    public static AppGraph getGraph() {
        return graph;
    }
}
