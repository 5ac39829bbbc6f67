package com.ralsavia.reader.model;

import android.content.Context;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.reader.ActivityTracker;
import com.ralsavia.reader.util.AppPaths;

/**
 * The reader's view of the app configuration: its settings by key and the server URLs they name.
 */
public class AppConfig {

    private static AppConfig instance;

    private final Context context;
    private final AppConfiguration configuration;

    private AppConfig(Context context) {
        this.context = context;
        this.configuration = new AppConfiguration(context, AppPaths.getPath(context));
    }

    /**
     * The configuration of the running application; null before the application starts.
     */
    public static AppConfig getInstance() {
        ActivityTracker tracker = ActivityTracker.getInstance();
        if (tracker == null) {
            return null;
        }
        if (instance == null || instance.context != tracker.getApplicationContext()) {
            instance = new AppConfig(tracker.getApplicationContext());
        }
        return instance;
    }

    public String getString(String key) {
        return configuration.getSetting(key);
    }

    /**
     * The URL configured under the key; a path is taken on the content server.
     */
    public String resolveUrl(String key) {
        String url = getString(key);
        return url != null && url.startsWith("/") ? configuration.getServerUrl() + url : url;
    }

    /**
     * The URL of an issue's descriptor on the content server.
     */
    public String resolveIssuePath(String publicationId, String issueId, boolean encode) {
        String path = AppPaths.replacePlaceholder(resolveUrl("issue-url"), "{publicationId}", publicationId, encode);
        return AppPaths.replacePlaceholder(path, "{issueId}", issueId, encode);
    }
}
