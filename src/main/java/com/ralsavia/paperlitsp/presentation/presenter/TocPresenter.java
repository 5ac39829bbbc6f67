package com.ralsavia.paperlitsp.presentation.presenter;

import android.os.Handler;
import android.os.Looper;

import com.ralsavia.paperlitsp.model.TocElement;
import com.ralsavia.reader.concurrency.executor.ThreadExecutor;
import com.ralsavia.reader.util.AppPaths;
import com.ralsavia.reader.util.HttpResult;
import com.ralsavia.reader.util.UrlConnectionFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads an issue's table of contents: the entries, each with its title, text, picture and page, that
 * the table-of-contents URL lists.
 */
public class TocPresenter implements Presenter {

    public interface TocView {
        void showElements(List<TocElement> elements);
    }

    private final ThreadExecutor executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TocView view;

    public TocPresenter(ThreadExecutor executor) {
        this.executor = executor;
    }

    public void attach(TocView view) {
        this.view = view;
    }

    /**
     * An answer that holds no entries shows an empty table.
     */
    public void load(final String tocUrl) {
        executor.execute(() -> {
            List<TocElement> elements = new ArrayList<>();
            try {
                HttpResult result = AppPaths.fetch(tocUrl, null, new UrlConnectionFactory());
                JSONArray items = new JSONObject(result.body).getJSONArray("items");
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    elements.add(new TocElement(item.optString("title"), item.optString("description"), item.optString("imageUrl"), item.optInt("page")));
                }
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
            mainHandler.post(() -> {
                if (view != null) {
                    view.showElements(elements);
                }
            });
        });
    }

    @Override
    public void detach() {
        view = null;
    }
}
