package com.ralsavia.reader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.preferences.PreferencesManager;
import com.ralsavia.reader.util.StateManager;

/**
 * Knows the application the reader runs in, the activity in front and the kind of screen.
 */
public class ActivityTracker {

    public enum DisplayType {
        DISPLAY_PHONE, DISPLAY_TABLET
    }

    private static ActivityTracker instance;
    private static Activity currentActivity;

    private final Context applicationContext;

    StateManager state;
    PreferencesManager preferences;
    AnalyticsTracker analytics;
    private boolean introStarted;
    private com.ralsavia.reader.model.bookmark.BookmarkCollection bookmarks;

    private ActivityTracker(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * Called once by the application as it starts; from then on the resumed activity is tracked.
     */
    public static void init(Application application) {
        instance = new ActivityTracker(application);
        currentActivity = null;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public static ActivityTracker getInstance() {
        return instance;
    }

    /**
     * The activity last resumed and not yet destroyed; null when there is none.
     */
    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Starts the activity from the one in front, or as a new task when there is none.
     */
    public static void startActivity(Context context, Intent intent) {
        if (currentActivity != null) {
            currentActivity.startActivity(intent);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * The user's bookmarks, read from the bookmarks file on first use.
     */
    public synchronized com.ralsavia.reader.model.bookmark.BookmarkCollection getBookmarkCollection() {
        if (bookmarks == null) {
            java.io.File file = com.ralsavia.reader.model.bookmark.io.BookmarkWriter.getFile();
            try {
                bookmarks = com.ralsavia.reader.model.bookmark.BookmarkCollection.parse(
                        file.exists() ? com.ralsavia.reader.util.AppPaths.readText(new java.io.FileInputStream(file)) : "[]");
            } catch (java.io.IOException e) {
                bookmarks = new com.ralsavia.reader.model.bookmark.BookmarkCollection();
            }
        }
        return bookmarks;
    }

    /**
     * The bookmarks of these publications (of every one when null), of one issue when it is given.
     */
    public java.util.List<com.ralsavia.reader.model.bookmark.Bookmark> getBookmarks(java.util.List<String> publicationIds, String issueId) {
        java.util.List<com.ralsavia.reader.model.bookmark.Bookmark> found = new java.util.ArrayList<>();
        for (com.ralsavia.reader.model.bookmark.Bookmark bookmark : getBookmarkCollection()) {
            if ((publicationIds == null || publicationIds.contains(bookmark.getPublicationId()))
                    && (issueId == null || issueId.equals(bookmark.getIssueId()))) {
                found.add(bookmark);
            }
        }
        return found;
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * instance.applicationContext.getResources().getDisplayMetrics().density);
    }

    /**
     * Hands the link to the app's own activities, as a link the user follows.
     */
    public static void openUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(activity.getPackageName()));
    }

    /**
     * Notes that the intro slideshow has started in this run.
     */
    public void onIntroStarted() {
        introStarted = true;
    }

    private final com.ralsavia.reader.model.notes.PageMarkRepository pageMarks = new com.ralsavia.reader.model.notes.PageMarkRepository();
    private com.ralsavia.reader.model.issue.PPIssue currentIssue;

    /**
     * The ads stand-in has no interstitials to show.
     */
    public boolean shouldShowInterstitial() {
        return com.ralsavia.reader.activity.PPInterstitialAdActivity.isAdDue(applicationContext);
    }

    /**
     * How the reader searches an issue, the setting "search-mode": "wifi" on the server, otherwise
     * in the downloaded parts.
     */
    public String getSearchMode() {
        return com.ralsavia.reader.model.AppConfig.getInstance().getString("search-mode");
    }

    public com.ralsavia.reader.model.archive.IssueRepository getIssueRepository() {
        return com.ralsavia.paperlitsp.SPApplication.getGraph().issueRepository();
    }

    public com.ralsavia.reader.model.notes.PageMarkRepository getHighlightRepository() {
        return pageMarks;
    }

    public com.ralsavia.reader.model.notes.PageMarkRepository getHotspotRepository() {
        return pageMarks;
    }

    /**
     * The issue open in the reader; null when none is.
     */
    public com.ralsavia.reader.model.issue.PPIssue getCurrentIssue() {
        return currentIssue;
    }

    public void setCurrentIssue(com.ralsavia.reader.model.issue.PPIssue issue) {
        currentIssue = issue;
    }

    /**
     * The user as the tracking knows them: the device's id.
     */
    public String getUserId() {
        return com.ralsavia.paperlitcore.device.DeviceInfo.getInstance().getDeviceId(applicationContext);
    }

    public boolean isOnline() {
        android.net.NetworkInfo info = ((android.net.ConnectivityManager) applicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The readers tell of their activity as it comes to the front and leaves it.
     */
    public static void register(Activity activity) {
        currentActivity = activity;
    }

    public static void unregister(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    /**
     * Forgets the issue a reader had open, as the reader closes.
     */
    public static void clear() {
        instance.currentIssue = null;
    }

    /**
     * Opens a link of an issue's page through the app's URL opener, where the link's "ppbt"
     * parameter says (the browser when it says nothing).
     */
    public static void openLink(Context context, com.ralsavia.reader.model.issue.PPIssue issue, String url) {
        String destination = com.ralsavia.reader.util.AppPaths.getParam(url, "ppbt");
        android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent("com.ralsavia.reader.receiver.BrowserUrlBroadcastReceiver").putExtra("url", url)
                        .putExtra("ppbt", destination == null ? "browser" : destination));
    }

    /**
     * The remote archive is used when the configuration names its server.
     */
    public static com.ralsavia.reader.model.archive.ArchiveType getArchiveType() throws com.ralsavia.reader.error.ReaderException {
        if (instance == null) {
            throw new com.ralsavia.reader.error.ReaderException("The reader is not started");
        }
        return com.ralsavia.reader.model.AppConfig.getInstance().getString("remote-archive-url-get") != null
                ? com.ralsavia.reader.model.archive.ArchiveType.REMOTE_ARCHIVE : com.ralsavia.reader.model.archive.ArchiveType.LOCAL_ARCHIVE;
    }

    /**
     * Takes the activity as the one in front; the numbers tell the screen of the reader it shows.
     */
    public static void trackActivity(Activity activity, int section, int screen) {
        register(activity);
    }
}
