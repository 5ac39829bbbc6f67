/*
 * Sets up process-wide services when the application starts and keeps the resulting object graph
 * in a static field that the rest of the app reads through getGraph(). onCreate builds the graph
 * before anything that reads it. It then registers local broadcast receivers that take their
 * collaborators from that graph.
 */
package com.ralsavia.paperlitsp;

import android.app.Application;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.ralsavia.paperlitsp.di.AppGraph;
import com.ralsavia.paperlitsp.di.factory.ApplicationModule;
import com.ralsavia.paperlitsp.issue.DownloadTrackingReceiver;
import com.ralsavia.paperlitsp.issue.IssueUpdateReceiver;
import com.ralsavia.paperlitsp.issue.UrlOpenerReceiver;
import com.ralsavia.reader.ActivityTracker;
import com.ralsavia.reader.browser.BrowserUrlReceiver;

/**
 * The application: it builds the object graph once, as it starts, and registers the receivers
 * that run for the whole process.
 */
public class SPApplication extends Application {

    /**
     * Null until onCreate has run; shared by every caller in the process.
     */
    private static AppGraph graph;

    @Override
    public void onCreate() {
        super.onCreate();
        ActivityTracker.init(this);
        com.onesignal.OneSignal.init(this);
        // Must be built before the PDF injector and the receivers below, because both read it.
        graph = new AppGraph(new ApplicationModule(this));
        com.ralsavia.reader.pdf.PdfInjectors.setInjector(com.ralsavia.paperlitsp.di.PdfReaderComponent.builder().appModule(graph).build());
        registerReceivers();
    }

    public static AppGraph getGraph() {
        return graph;
    }

    /**
     * The local broadcast manager only delivers broadcasts sent within this process to these
     * receivers.
     */
    private void registerReceivers() {
        LocalBroadcastManager broadcasts = graph.localBroadcastManager();
        IntentFilter archive = new IntentFilter("com.ralsavia.archive.NEW_ISSUE_DOWNLOADED");
        archive.addAction("com.ralsavia.archive.ISSUE_ARCHIVED_DELETED");
        broadcasts.registerReceiver(graph.archiveReceiver(), archive);
        broadcasts.registerReceiver(graph.updateDataReceiver(), new IntentFilter("FirebaseDatabaseService.updateDataIntent"));
        IntentFilter updates = new IntentFilter("SPArchiveRequestReceiver.updateIntent");
        updates.addAction("FirebaseBillingReceiver.updateIntent");
        broadcasts.registerReceiver(new IssueUpdateReceiver(graph.issueStore(), graph.issueStatusUpdater()), updates);
        // Registered for the same download action as the archive receiver above, so one download
        // broadcast reaches both.
        broadcasts.registerReceiver(new DownloadTrackingReceiver(graph.issueStore(), graph.userSession(), graph.threadExecutor()),
                new IntentFilter("com.ralsavia.archive.NEW_ISSUE_DOWNLOADED"));
        broadcasts.registerReceiver(new UrlOpenerReceiver(), new IntentFilter(BrowserUrlReceiver.ACTION));
    }
}
