/*
 * Runs an issue text search off the main thread. searchIssue hands the work to the executor. The
 * executor task asks the session for the JSON answer, turns each entry of its items array into a
 * SearchResult, then posts the list back to the main looper. The posted task reads the fragment
 * field only on the main thread, so a search that ends after detachFragment delivers nothing.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.ralsavia.paperlitcore.session.UserSession;
import com.ralsavia.reader.concurrency.executor.ThreadExecutor;
import com.ralsavia.reader.util.debug.Logger;
import com.ralsavia.reader.util.download.ArticleDownloader;
import com.ralsavia.readers.search.SearchFragment;
import com.ralsavia.readers.search.SearchPresenter;
import com.ralsavia.search.SearchResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Searches the issue's text on the server ("wifi" mode) and hands the fragment the pages found,
 * with their thumbnails downloaded; a failed search finds nothing.
 */
public class SearchAction implements SearchPresenter {

    private final UserSession session;
    private final ThreadExecutor executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SearchFragment fragment;

    public SearchAction(UserSession session, ThreadExecutor executor) {
        this.session = session;
        this.executor = executor;
    }

    @Override
    public void searchIssue(final String issueId, final String criteria) {
        executor.execute(() -> {
            List<SearchResult> results = new ArrayList<>();
            // A missing text, page or thumbnail key, or an answer that is not a JSON object, ends
            // the loop. The entries read before it are still delivered, so an error on the third
            // item still shows the first two.
            try {
                JSONArray items = new JSONObject(session.searchIssue(issueId, criteria)).getJSONArray("items");
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    SearchResult result = new SearchResult(item.getString("text"), criteria, new ArrayList<>());
                    result.setPageNumber(item.getInt("page"));
                    result.setThumbnailUri(Uri.fromFile(ArticleDownloader.getInstance().getFile(item.getString("thumbnail"), true)));
                    results.add(result);
                }
            } catch (IOException | JSONException e) {
                Logger.e("SearchAction.searchIssue - " + e.getMessage());
            }
            // Runs after an error too, so an attached fragment hears onSearchComplete for the
            // criteria even when the list is empty.
            mainHandler.post(() -> {
                if (fragment != null) {
                    fragment.addResults(results);
                    fragment.onSearchComplete(criteria);
                }
            });
        });
    }

    @Override
    public void attachFragment(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void detachFragment() {
        fragment = null;
    }
}
