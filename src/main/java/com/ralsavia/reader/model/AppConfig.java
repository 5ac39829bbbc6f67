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

    /**
     * The setting read as true or false, the default text standing in when it is not set.
     */
    public boolean getFlag(String key, String defaultValue) {
        String value = getString(key);
        return Boolean.parseBoolean(value == null ? defaultValue : value);
    }

    public boolean isEnabled(String key) {
        return getFlag(key, "false");
    }

    /**
     * The setting as a number; 0 when it is not set or not a number.
     */
    public int getInt(String key) {
        try {
            return Integer.parseInt(getString(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The URL of an issue's article, with the placeholders {publicationId}, {issueId} and
     * {articleUrl}; null when none is set.
     */
    public String getArticleUrlTemplate() {
        return getString("article-url");
    }
}
