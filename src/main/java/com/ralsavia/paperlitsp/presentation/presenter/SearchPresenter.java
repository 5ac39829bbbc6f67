/*
 * Runs the newsstand search on the executor. The mapper takes the session's raw results and the
 * billing service's purchased transactions and yields the issue models. The outcome is posted to
 * the main looper for the attached view. attach and detach set the one view field that the posted
 * tasks read, so a result arriving after detach is dropped.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import android.os.Handler;
import android.os.Looper;

import com.ralsavia.billing.services.BillingService;
import com.ralsavia.paperlitcore.session.UserSession;
import com.ralsavia.paperlitsp.model.SearchIssueModel;
import com.ralsavia.paperlitsp.presentation.mapping.IssueCollectionMapper;
import com.ralsavia.reader.concurrency.executor.ThreadExecutor;

import java.io.IOException;
import java.util.List;

/**
 * Searches the newsstand's issues on the server and hands the view the issues found, with their
 * states.
 */
public class SearchPresenter implements Presenter {

    public interface SearchView {
        void showResults(List<SearchIssueModel> results);

        void showMessage(String message);
    }

    private final UserSession session;
    private final IssueCollectionMapper mapper;
    private final BillingService billingService;
    private final ThreadExecutor executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SearchView view;

    public SearchPresenter(UserSession session, IssueCollectionMapper mapper, BillingService billingService,
                           ThreadExecutor executor) {
        this.session = session;
        this.mapper = mapper;
        this.billingService = billingService;
        this.executor = executor;
    }

    public void attach(SearchView view) {
        this.view = view;
    }

    public void search(final String query) {
        executor.execute(() -> {
            try {
                // Both lookups run on the executor thread, and the purchases are read at search
                // time, so each search reflects the purchases known at that moment.
                List<SearchIssueModel> results = mapper.mapCollection(session.search(query),
                        billingService.getPurchasedTransactions());
                mainHandler.post(() -> {
                    if (view != null) {
                        view.showResults(results);
                    }
                });
            } catch (IOException e) {
                // An IOException from either lookup shows its message instead, and the view gets
                // no showResults call for that search.
                mainHandler.post(() -> {
                    if (view != null) {
                        view.showMessage(e.getMessage());
                    }
                });
            }
        });
    }

    @Override
    public void detach() {
        view = null;
    }
}
