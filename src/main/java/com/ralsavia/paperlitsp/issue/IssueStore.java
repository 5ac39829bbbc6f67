/*
 * Builds the newsstand's issue list on the executor. For each publication from
 * PublicationRepository.loadAll, it loads the first page of issues and maps them, with the
 * purchased transactions, into IssueModel items appended in publication order. The new list
 * replaces the volatile issues field on the main thread and then goes to the listener through
 * release. ActionInjector fills the five package-private fields in the constructor.
 */
package com.ralsavia.paperlitsp.issue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralsavia.billing.services.BillingService;
import com.ralsavia.paperlitcore.domain.Publication;
import com.ralsavia.paperlitcore.session.UserSession;
import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.paperlitsp.domain.interactor.PublicationRepository;
import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.paperlitsp.presentation.mapping.IssueListMapper;
import com.ralsavia.reader.concurrency.executor.ThreadExecutor;
import com.ralsavia.reader.util.debug.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The live list of the newsstand: the latest issues of every publication, with their states.
 */
public class IssueStore {

    public interface IssueListener {
        void onIssuesChanged(List<IssueModel> issues);
    }

    UserSession session;
    PublicationRepository publications;
    IssueListMapper mapper;
    BillingService billingService;
    ThreadExecutor executor;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile List<IssueModel> issues = new ArrayList<>();
    private IssueListener listener;

    public IssueStore(Context context) {
        ActionInjector.inject(this);
    }

    public void setListener(IssueListener listener) {
        this.listener = listener;
    }

    /**
     * Loads the list again off the main thread and hands it to the listener.
     */
    public void refresh() {
        executor.execute(() -> {
            try {
                List<IssueModel> loaded = new ArrayList<>();
                for (Publication publication : publications.loadAll().getPublications()) {
                    // Each publication costs one issue request and one call for the purchased
                    // transactions, and the local-issues argument passed here is empty.
                    loaded.addAll(mapper.mapIssueList(publication.getPublicationName(),
                            session.loadIssues(publication.getPublicationId(), null),
                            billingService.getPurchasedTransactions(), Collections.emptyList()));
                }
                mainHandler.post(() -> {
                    // The list is swapped on the main thread before release, so the listener and
                    // getIssues see the same new list.
                    issues = loaded;
                    release();
                });
            } catch (IOException e) {
                // A failure anywhere drops the whole refresh: the old list stays, and the listener
                // is not called.
                Logger.e("The newsstand could not load: " + e.getMessage());
            }
        });
    }

    public List<IssueModel> getIssues() {
        return issues;
    }

    /**
     * Hands the issues, as they stand now, to the listener.
     */
    public void release() {
        if (listener != null) {
            listener.onIssuesChanged(issues);
        }
    }

    public void stop() {
        // After stop, later refreshes still replace the list but tell no one.
        listener = null;
    }
}
