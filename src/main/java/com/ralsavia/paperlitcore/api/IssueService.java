/*
 * Fetches an issue's descriptor and its file list from the content server with HTTP requests. Each
 * URL comes from AppConfig, with the id put in place of its placeholder. Both public methods go
 * through get, which turns an unsuccessful HTTP result into an ApiException. Callers therefore get
 * either parsed data or an exception, never a raw response.
 */
package com.ralsavia.paperlitcore.api;

import com.ralsavia.paperlitcore.domain.Asset;
import com.ralsavia.paperlitcore.domain.IssueList;
import com.ralsavia.reader.ActivityTracker;
import com.ralsavia.reader.model.AppConfig;
import com.ralsavia.reader.util.AppPaths;
import com.ralsavia.reader.util.HttpResult;
import com.ralsavia.reader.util.UrlConnectionFactory;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the content server about one issue: its descriptor and its files.
 */
public class IssueService {

    /**
     * The list holding the issue with the given id.
     */
    public IssueList getIssueList(String issueId, String productId, boolean readerMode) throws IOException, ApiException {
        Context context = ActivityTracker.getInstance().getApplicationContext();
        String body = get(AppPaths.replacePlaceholder(AppConfig.getInstance().resolveUrl("issue-by-id-url"), "{issueId}", issueId, true));
        // The list is built for the app's display metrics and display type, both read from the
        // application context.
        return new IssueList(context.getResources().getDisplayMetrics(), AppPaths.getDisplayType(context)).parse(body);
    }

    /**
     * The files of the issue with the given unique id.
     */
    public List<Asset> getAssets(String remoteId, int version, boolean readerMode) throws IOException, ApiException {
        String body = get(AppPaths.replacePlaceholder(AppConfig.getInstance().resolveUrl("issue-assets-url"), "{uniqueId}", remoteId, true));
        List<Asset> assets = new ArrayList<>();
        try {
            // The body must be a JSON object with an items array. A missing key or malformed JSON
            // becomes an ApiException, so no partial list is returned.
            JSONArray items = new JSONObject(body).getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                assets.add(new Asset().parseJson(items.getJSONObject(i).toString()));
            }
        } catch (JSONException e) {
            throw new ApiException("Unreadable assets: " + e.getMessage());
        }
        return assets;
    }

    private String get(String url) throws IOException, ApiException {
        HttpResult result = AppPaths.fetch(url, null, new UrlConnectionFactory());
        // Any unsuccessful result raises ApiException. For example, a 404 gives "HTTP 404 for "
        // followed by the URL.
        if (!result.isSuccess()) {
            throw new ApiException("HTTP " + result.statusCode + " for " + url);
        }
        return result.body;
    }
}
