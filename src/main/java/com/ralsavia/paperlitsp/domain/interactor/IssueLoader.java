/*
 * Pages through a publication's issues. Each load first asks the archive for the publication's
 * local issues, then fetches one page from the session on the executor and posts the result to the
 * main thread. started and nextPage remember how far paging has got. loading stops a second call
 * from starting while one is running, and stopped silences callbacks until init.
 */
package com.ralsavia.paperlitsp.domain.interactor;

import android.os.Handler;
import android.os.Looper;

import com.ralsavia.paperlitcore.domain.IssueList;
import com.ralsavia.paperlitcore.domain.error.ErrorResult;
import com.ralsavia.paperlitcore.session.UserSession;
import com.ralsavia.reader.concurrency.executor.ThreadExecutor;
import com.ralsavia.reader.model.Issue;
import com.ralsavia.reader.model.archive.IssueRepository;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads a publication's issues page after page, each page with the publication's issues in the
 * local archive.
 */
public class IssueLoader {

    public interface IssueCallback {
        void onIssuesLoaded(String publicationId, IssueList issueList, List<Issue> localIssues);

        void onMoreIssuesLoaded(String publicationId, IssueList issueList, List<Issue> localIssues);

        void onIssuesCleared();

        void onEmpty();

        void onError(ErrorResult errorResult);
    }

    private final UserSession session;
    private final IssueRepository archive;
    private final ThreadExecutor executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String nextPage;
    private boolean started;
    private boolean loading;
    private volatile boolean stopped;

    public IssueLoader(UserSession session, IssueRepository archive, ThreadExecutor executor) {
        this.session = session;
        this.archive = archive;
        this.executor = executor;
    }

    public void init() {
        stopped = false;
    }

    public void stop() {
        stopped = true;
    }

    /**
     * The next load starts again from the first page.
     */
    public void reset() {
        started = false;
        nextPage = null;
    }

    /**
     * Loads the first page after a reset and the next page on each later call; the callback hears
     * on the main thread, and of an empty next page once the last page is in.
     */
    public void load(final String publicationId, final IssueCallback callback) {
        // A call made while a load is running is ignored, not queued.
        if (loading) {
            return;
        }
        // Once the last page is in, the callback hears of an empty page at once, on the caller's
        // thread, without any load.
        if (started && nextPage == null) {
            callback.onMoreIssuesLoaded(publicationId, new IssueList(null, null), Collections.<Issue>emptyList());
            return;
        }
        // first and page are captured before the fields change, so the worker uses the state as it
        // was at call time.
        final boolean first = !started;
        final String page = nextPage;
        // started becomes true even if this load fails, so after a failed first page the next call
        // reports no more pages unless reset is called first.
        started = true;
        loading = true;
        archive.loadIssues(local -> executor.execute(() -> {
            try {
                IssueList issues = session.loadIssues(publicationId, page);
                mainHandler.post(() -> deliver(publicationId, first, issues, local, callback));
            } catch (IOException e) {
                mainHandler.post(() -> {
                    // loading is set on the caller's thread and cleared only in these main-thread
                    // posts, so calling load from the main thread keeps both on one thread.
                    loading = false;
                    if (!stopped) {
                        callback.onError(e::getMessage);
                    }
                });
            }
        }), new ArrayList<>(Collections.singletonList(publicationId)));
    }

    private void deliver(String publicationId, boolean first, IssueList issues, List<Issue> local, IssueCallback callback) {
        // loading and nextPage are updated even when stopped, so paging can pick up from here
        // after init.
        loading = false;
        nextPage = issues.getNextPage();
        List<Issue> localIssues = local != null ? local : Collections.<Issue>emptyList();
        if (stopped) {
            return;
        }
        if (!first) {
            callback.onMoreIssuesLoaded(publicationId, issues, localIssues);
        } else if (issues.size() == 0) {
            callback.onEmpty();
        } else {
            callback.onIssuesCleared();
            callback.onIssuesLoaded(publicationId, issues, localIssues);
        }
    }
}
