package com.ralsavia.paperlitcore.configuration;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralsavia.paperlitcore.domain.Issue;
import com.ralsavia.reader.ActivityTracker;
import com.ralsavia.reader.util.AppPaths;
import com.ralsavia.reader.util.ConfigurationBase;
import com.ralsavia.reader.util.debug.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
     * Tells the listener the name of each setting set at run time; it is held weakly.
     */
    public void registerSettingListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        preferences.registerOnSharedPreferenceChangeListener(listener);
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

    /**
     * Issues that have preview pages offer them.
     */
    public boolean isPreviewEnabled() {
        return isEnabled("previewEnabled");
    }

    public boolean isAccountEnabled() {
        return isEnabled("accountEnabled");
    }

    public boolean isUserLoggedIn() {
        return isEnabled("userLoggedIn");
    }

    public boolean isNotificationsEnabled() {
        return isEnabled("notificationsEnabled");
    }

    public void setNotificationsEnabled(boolean enabled) {
        putSetting("notificationsEnabled", String.valueOf(enabled));
    }

    public String getCopyrightHolder() {
        return getSetting("copyrightHolder");
    }

    /**
     * The sign-in service's web login page; none when empty.
     */
    public String getSsoLoginUrl() {
        return getSetting("sso-login-url");
    }

    /**
     * The publisher's project on the content server.
     */
    public String getProjectId() {
        return getSetting("projectId");
    }

    public boolean isPurchaseCheckEnabled() {
        return isEnabled("purchaseCheckEnabled");
    }

    public boolean isPaywallEnabled() {
        return isEnabled("paywallEnabled");
    }

    public String getPmToken() {
        return getSetting("pmToken");
    }

    /**
     * The configured web pages; a path is taken on the content server.
     */
    public List<ConfigItem> getConfigItems() {
        List<ConfigItem> items = new ArrayList<>();
        Object data = getObject("configItems");
        for (int i = 0; data instanceof JSONArray && i < ((JSONArray) data).length(); i++) {
            JSONObject item = ((JSONArray) data).optJSONObject(i);
            String url = item.optString("url");
            try {
                item.put("url", url.startsWith("/") ? getServerUrl() + url : url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            items.add(new ConfigItem().parseJson(item.toString()));
        }
        return items;
    }

    public void setLastOpenedIssue(String publicationId, String issueId) {
        JSONObject issue = new JSONObject();
        try {
            issue.put("publicationId", publicationId).put("issueId", issueId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        putSetting("lastOpenedIssue", issue.toString());
    }

    /**
     * The issue last opened; one with no ids when none was.
     */
    public Issue getCurrentIssue() {
        String issue = preferences.getString("lastOpenedIssue", "{}");
        return new Issue(null, ActivityTracker.DisplayType.DISPLAY_PHONE).parse(issue);
    }

    /**
     * The names of the home's templates, the first one the default; a new list each call.
     */
    public List<String> getTemplates() {
        List<String> templates = new ArrayList<>();
        Object data = getObject("templates");
        for (int i = 0; data instanceof JSONArray && i < ((JSONArray) data).length(); i++) {
            templates.add(((JSONArray) data).optString(i));
        }
        return templates;
    }

    public boolean isPublicationSelectionEnabled() {
        return isEnabled("publicationSelectionEnabled");
    }

    /**
     * The publication selection opens at every start, not only at the first.
     */
    public boolean alwaysShowPublicationSelection() {
        return isEnabled("alwaysShowPublicationSelection");
    }

    public boolean isFeedEnabled() {
        return isEnabled("feedEnabled");
    }

    public boolean isHeaderFeedEnabled() {
        return isEnabled("headerFeedEnabled");
    }

    public boolean isFeedTabEnabled() {
        return isEnabled("feedTabEnabled");
    }

    /**
     * The feed channels the home's feed tab offers.
     */
    public List<HeaderFeedChannel> getHeaderFeedChannels() {
        List<HeaderFeedChannel> channels = new ArrayList<>();
        Object data = getObject("headerFeedChannels");
        for (int i = 0; data instanceof JSONArray && i < ((JSONArray) data).length(); i++) {
            channels.add(new HeaderFeedChannel().parseJson(((JSONArray) data).optString(i)));
        }
        return channels;
    }

    public boolean isBootstrapDisabled() {
        return isEnabled("bootstrapDisabled");
    }

    public boolean isAuthenticationEnabled() {
        return isEnabled("authenticationEnabled");
    }
}
