package com.ralsavia.paperlitcore.configuration;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralsavia.reader.util.AppPaths;
import com.ralsavia.reader.util.ConfigurationBase;
import com.ralsavia.reader.util.debug.Logger;

import java.io.IOException;

/**
 * The app's configuration: the defaults shipped in assets/configuration.json, and the values the
 * app or the user set since, kept in SharedPreferences.
 */
public class AppConfiguration extends ConfigurationBase<AppConfiguration> {

    private static final String ASSET = "configuration.json";
    private static final String PREFERENCES = "configuration";
    private static final String SERVER_URL = "serverUrl";

    private final SharedPreferences preferences;
    private final String path;

    public AppConfiguration(Context context, String path) {
        this.path = path;
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        try {
            parseJson(AppPaths.readText(context.getAssets().open(ASSET)));
        } catch (IOException e) {
            Logger.e("No configuration: " + e.getMessage());
        }
    }

    /**
     * A value set at run time, else the shipped one; null when neither exists.
     */
    public String getSetting(String key) {
        return preferences.getString(key, getString(key));
    }

    protected void putSetting(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * The content server's base URL, with no trailing slash.
     */
    public String getServerUrl() {
        return getSetting(SERVER_URL);
    }

    public void setServerUrl(String url) {
        putSetting(SERVER_URL, url);
    }

    private boolean isEnabled(String key) {
        return Boolean.parseBoolean(getSetting(key));
    }

    /**
     * Issue states come from the pushed update data rather than from the user's purchases.
     */
    public boolean isPriceCatalogEnabled() {
        return isEnabled("priceCatalogEnabled");
    }

    public boolean isSsoEnabled() {
        return isEnabled("ssoEnabled");
    }

    /**
     * Every issue may be read without buying it.
     */
    public boolean isFreeAccess() {
        return isEnabled("freeAccess");
    }

    public boolean isUserLoggedIn() {
        return isEnabled("userLoggedIn");
    }
}
