/*
 * Loads one issue of a publication and passes the publication's local archive issues along with
 * it. The archive lookup runs first, and its callback queues the remote lookup on the executor.
 * The outcome is posted to the main thread for the listener.
 */
package com.ralsavia.paperlitsp.domain.controller;

import android.os.Handler;
import android.os.Looper;

import com.ralsavia.paperlitcore.domain.IssueList;
import com.ralsavia.paperlitcore.session.UserSession;
import com.ralsavia.reader.concurrency.executor.ThreadExecutor;
import com.ralsavia.reader.model.archive.IssueRepository;
import com.ralsavia.reader.util.debug.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Loads one issue of a publication off the main thread; the listener hears on the main thread of
 * the issue found, if any, and then that the load is done.
 */
public class IssueController {

    private final UserSession session;
    private final IssueRepository archive;
    private final ThreadExecutor executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public IssueController(UserSession session, IssueRepository archive, ThreadExecutor executor) {
        this.session = session;
        this.archive = archive;
        this.executor = executor;
    }

    public void loadIssue(final String publicationId, final String issueId, final IssueSource.IssuesListener listener) {
        // The archive is asked about a one-element list holding only this publication, and the
        // local issues it returns reach the listener unchanged as the third argument.
        archive.loadIssues(local -> executor.execute(() -> {
            IssueList issues = null;
            try {
                issues = session.loadIssue(publicationId, issueId);
            } catch (IOException e) {
                // A failed load is only logged, and issues stays null, so the listener gets onDone
                // alone.
                Logger.e("Issue " + publicationId + "/" + issueId + " not loaded: " + e.getMessage());
            }
            final IssueList found = issues;
            mainHandler.post(() -> {
                // onIssuesLoaded fires only for a non-null, non-empty list, while onDone fires
                // every time, after it.
                if (found != null && found.size() > 0) {
                    listener.onIssuesLoaded(publicationId, found, local);
                }
                listener.onDone();
            });
        }), new ArrayList<>(Collections.singletonList(publicationId)));
    }
}
