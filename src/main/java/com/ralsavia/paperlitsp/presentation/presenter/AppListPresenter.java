/*
 * Fetches the publisher's app list on a background executor and hands it to the attached view on
 * the main thread. load resolves the URL, then runs the fetch and parse on the executor and posts
 * the result through the main-looper handler. detach clears the view, so a result that arrives
 * later is dropped.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import android.os.Handler;
import android.os.Looper;

import com.ralsavia.paperlitcore.domain.ApplicationsResponse;
import com.ralsavia.reader.concurrency.executor.ThreadExecutor;
import com.ralsavia.reader.model.AppConfig;
import com.ralsavia.reader.util.AppPaths;
import com.ralsavia.reader.util.UrlConnectionFactory;

import java.io.IOException;

/**
 * Loads the list of the publisher's apps from the configured "applications-url"; the list is
 * empty when none is configured or it can't be had.
 */
public class AppListPresenter implements Presenter {

    public interface AppListView {
        void showApplications(ApplicationsResponse applications);
    }

    private final ThreadExecutor executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AppListView view;

    public AppListPresenter(ThreadExecutor executor) {
        this.executor = executor;
    }

    public void attach(AppListView view) {
        this.view = view;
    }

    public void load() {
        // Resolved on the calling thread before the task is queued; a null URL skips the fetch and
        // leaves the response empty.
        final String url = AppConfig.getInstance().resolveUrl("applications-url");
        executor.execute(() -> {
            ApplicationsResponse applications = new ApplicationsResponse();
            try {
                if (url != null) {
                    applications.parseJson(AppPaths.fetch(url, null, new UrlConnectionFactory()).body);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Also posted after an IOException, so the view gets an empty response rather than
            // nothing.
            mainHandler.post(() -> {
                if (view != null) {
                    view.showApplications(applications);
                }
            });
        });
    }

    @Override
    public void detach() {
        view = null;
    }
}
