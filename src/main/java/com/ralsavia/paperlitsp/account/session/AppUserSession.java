/*
 * Implements the user session over HTTP: each call resolves a configured URL key, fills its
 * placeholders, fetches or posts, and parses the body into the matching domain type. get() turns a
 * 404 into FileNotFoundException and any other failed status into IOException. post() sends a form
 * and judges success from the answer's body. Across calls the session keeps issue lists per
 * publication, grown page by page, and the last loaded settings. track and logout log errors and
 * answer false instead of throwing.
 */
package com.ralsavia.paperlitsp.account.session;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.ralsavia.paperlitcore.domain.ChannelList;
import com.ralsavia.paperlitcore.domain.FeedList;
import com.ralsavia.paperlitcore.domain.IssueList;
import com.ralsavia.paperlitcore.domain.PagedResponse;
import com.ralsavia.paperlitcore.domain.PublicationList;
import com.ralsavia.paperlitcore.domain.Result;
import com.ralsavia.paperlitcore.domain.SearchResult;
import com.ralsavia.paperlitcore.domain.StoreProduct;
import com.ralsavia.paperlitcore.session.UserSession;
import com.ralsavia.paperlitcore.session.UserSettings;
import com.ralsavia.reader.model.AppConfig;
import com.ralsavia.reader.util.AppPaths;
import com.ralsavia.reader.util.HttpResult;
import com.ralsavia.reader.util.UrlConnectionFactory;
import com.ralsavia.reader.util.debug.Logger;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

/**
 * The session's calls to the content server, at the URLs the configuration names.
 */
public class AppUserSession implements UserSession {

    private final Context context;
    /**
     * Issue lists by publication id, read and written from worker threads; because the map is
     * concurrent, a null publication id throws NullPointerException.
     */
    private final Map<String, IssueList> issueLists = new ConcurrentHashMap<>();
    /**
     * Starts as an empty settings object so getSettings has a value before any load; volatile so
     * other threads see a worker thread's load.
     */
    private volatile UserSettings settings = new UserSettings().parseJson("{}");

    public AppUserSession(Context context) {
        // Kept as the application context, so a session held beyond an activity does not hold that
        // activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public PublicationList loadPublications(String page) throws IOException {
        return new PublicationList().parse(get("publications-url", "{page}", page));
    }

    @Override
    public IssueList loadIssues(String publicationId, String page) throws IOException {
        // A null page, or a publication with nothing stored yet, replaces the stored list; a later
        // page is appended to it, yet only the new page is returned. Example: page null with 10
        // issues stores 10; page "2" with 10 more leaves 20 stored and returns 10.
        IssueList issues = newIssueList().parse(get("issues-url", "{publicationId}", publicationId, "{page}", page));
        IssueList loaded = issueLists.get(publicationId);
        if (page == null || loaded == null) {
            issueLists.put(publicationId, issues);
        } else {
            loaded.appendAll(issues);
        }
        return issues;
    }

    @Override
    public IssueList getIssueList(String publicationId) {
        return issueLists.get(publicationId);
    }

    @Override
    public IssueList loadIssue(String publicationId, String issueId) throws IOException {
        return newIssueList().parse(get("issue-url", "{publicationId}", publicationId, "{issueId}", issueId));
    }

    @Override
    public SearchResult search(String query) throws IOException {
        return new SearchResult(metrics(), AppPaths.getDisplayType(context)).parseJson(get("newsstand-search-url", "{query}", query));
    }

    @Override
    public String searchIssue(String issueId, String query) throws IOException {
        return get("issue-search-url", "{issueId}", issueId, "{query}", query);
    }

    @Override
    public ChannelList loadChannels() throws IOException {
        return new ChannelList().parseJson(get("channels-url"));
    }

    @Override
    public FeedList loadFeed(int channelId, String page) throws IOException {
        return new FeedList().parse(get("feed-url", "{channelId}", String.valueOf(channelId), "{page}", page));
    }

    @Override
    public List<StoreProduct> loadProducts() throws IOException {
        List<StoreProduct> products = new ArrayList<>();
        // Products come from the items array of a paged response; a missing or non-array items
        // ends the loop at once and gives an empty list, and each element is parsed from its JSON
        // text.
        Object items = new PagedResponse<>().parseJson(get("products-url")).getObject("items");
        for (int i = 0; items instanceof JSONArray && i < ((JSONArray) items).length(); i++) {
            products.add(new StoreProduct().parse(((JSONArray) items).optString(i)));
        }
        return products;
    }

    @Override
    public String loadContent(String key) throws IOException {
        return get("content-url", "{key}", key);
    }

    @Override
    public UserSettings getSettings() {
        return settings;
    }

    @Override
    public UserSettings loadSettings() throws IOException {
        // The field changes only after the fetch and parse succeed, so a failed load leaves the
        // earlier settings in place.
        settings = new UserSettings().parseJson(get("settings-url"));
        return settings;
    }

    @Override
    public boolean checkIn(Context context, String registrationId) throws IOException {
        Map<String, String> form = new HashMap<>();
        form.put("registrationId", registrationId);
        return post("checkin-url", form);
    }

    @Override
    public boolean track(Context context, String publicationId, String issueId, String purchaseId, String originTransactionId, String token) {
        Map<String, String> form = new HashMap<>();
        form.put("publicationId", publicationId);
        form.put("issueId", issueId);
        form.put("purchaseId", purchaseId);
        // The origin transaction id is sent under the field name orderId.
        form.put("orderId", originTransactionId);
        form.put("token", token);
        // Failures are logged and reported as false rather than thrown.
        return postQuietly("track-url", form);
    }

    @Override
    public void updatePmToken(Context context, Map<String, String> params) throws IOException {
        post("pmtoken-url", params);
    }

    @Override
    public boolean logout() {
        return postQuietly("logout-url", new HashMap<String, String>());
    }

    private IssueList newIssueList() {
        return new IssueList(metrics(), AppPaths.getDisplayType(context));
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * The URL of the key with each placeholder given after it replaced by the value that follows.
     */
    private static String url(String key, String... placeholders) throws IOException {
        // A key with no configured URL fails as an IOException, the same type callers already
        // handle for network failures.
        String url = AppConfig.getInstance().resolveUrl(key);
        if (url == null) {
            throw new IOException("No URL configured for " + key);
        }
        // Placeholders come in name-value pairs; a trailing name with no value is ignored.
        // Example: ("{publicationId}", "p1", "{page}", "2") makes two replacements.
        for (int i = 0; i + 1 < placeholders.length; i += 2) {
            url = AppPaths.replacePlaceholder(url, placeholders[i], placeholders[i + 1], true);
        }
        return url;
    }

    private static String get(String key, String... placeholders) throws IOException {
        HttpResult result = AppPaths.fetch(url(key, placeholders), null, new UrlConnectionFactory());
        // A 404 becomes FileNotFoundException, a subclass of IOException, so callers can tell
        // missing content from other failures.
        if (result.statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
            throw new FileNotFoundException(key + " not found");
        } else if (!result.isSuccess()) {
            throw new IOException("HTTP " + result.statusCode + " for " + key);
        }
        return result.body;
    }

    /**
     * Posts the form and tells whether the server answered success.
     */
    private static boolean post(String key, Map<String, String> form) throws IOException {
        Uri.Builder body = new Uri.Builder();
        for (Map.Entry<String, String> field : form.entrySet()) {
            // Fields with null values are left out of the body.
            if (field.getValue() != null) {
                body.appendQueryParameter(field.getKey(), field.getValue());
            }
        }
        HttpURLConnection connection = new UrlConnectionFactory().open(url(key));
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                // getEncodedQuery gives null when no field was added, which is sent as an empty
                // body.
                String query = body.build().getEncodedQuery();
                out.write((query == null ? "" : query).getBytes("UTF-8"));
            }
            // Success is read from the answer's body through Result.
            return new Result().wrap(AppPaths.read(connection).body).isSuccess();
        } finally {
            // Runs even when writing or reading throws, so the connection is released in every
            // case.
            connection.disconnect();
        }
    }

    private static boolean postQuietly(String key, Map<String, String> form) {
        try {
            return post(key, form);
        } catch (IOException e) {
            Logger.e(key + " failed: " + e.getMessage());
            return false;
        }
    }
}
