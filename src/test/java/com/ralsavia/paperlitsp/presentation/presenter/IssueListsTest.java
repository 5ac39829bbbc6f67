/*
 * Checks three presenters against the test server by turning each callback they make into a short
 * string in the shared told list and comparing that list's toString. Loading is asynchronous, so
 * each step waits with await for the expected count before asserting. The publication test stops
 * the server halfway to reach the failure path. The issue test pages once, then past the last
 * page, then asks for an unknown publication. The feed test walks a channel load, a refresh, a
 * reload and a second channel whose load fails.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralsavia.paperlitcore.domain.FeedList;
import com.ralsavia.paperlitsp.SPApplication;
import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.paperlitsp.model.PublicationModelList;
import com.ralsavia.paperlitsp.presentation.view.FeedClickListener;
import com.ralsavia.paperlitsp.presentation.view.IssueListView;
import com.ralsavia.paperlitsp.presentation.view.ItemSelectionListener;
import com.ralsavia.paperlitsp.presentation.view.model.PublicationIssueSelectionModel;
import com.ralsavia.test.ServerTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class IssueListsTest extends ServerTest {

    /** What a screen was told, one line each. */
    private final List<String> told = new ArrayList<>();

    /**
     * Records a successful load as "publications <count> <first name>", so the list must hold at
     * least one publication. A failure is recorded as a bare "error" so the assertion does not
     * depend on the message text.
     */
    private ItemSelectionListener publicationListener() {
        return new ItemSelectionListener() {
            @Override
            public void onItemSelected(PublicationModelList publications) {
                told.add("publications " + publications.size() + " " + publications.get(0).getName());
            }

            @Override
            public void onItemIdSelected(String message) {
                told.add("error");
            }
        };
    }

    @Test
    public void publicationsLoadAndTheirErrorIsTold() throws Exception {
        IssueListPresenter presenter = IssueListPresenterImpl.getInstance();
        presenter.addListener(publicationListener());
        presenter.loadPublications();
        // The presenter answers on another thread, so wait for the first entry before comparing.
        await(() -> !told.isEmpty());
        assertEquals("[publications 3 The Daily]", told.toString());

        // With the server stopped the next load can only fail, which reaches onItemIdSelected.
        server.stop();
        // Cleared so the assertion below sees only what the second load produced.
        told.clear();
        presenter.addListener(publicationListener());
        presenter.loadPublications();
        await(() -> !told.isEmpty());
        assertEquals("[error]", told.toString());
    }

    @Test
    public void issuesOfAPublicationLoadPageAfterPageAndMerge() throws Exception {
        List<List<IssueModel>> shown = new ArrayList<>();
        // The presenter is built directly; onAttach gives it the application context before
        // attachView hands it the view and selection model.
        IssueSelectionPresenter presenter = new IssueSelectionPresenter();
        presenter.onAttach(app);
        // showIssues and appendIssues both store the whole list they receive in shown, so each
        // entry of shown is one delivery; every other callback is a word in told.
        presenter.attachView(new IssueListView() {
            @Override public void showIssues(List<IssueModel> issues) { shown.add(issues); }
            @Override public void appendIssues(List<IssueModel> issues) { shown.add(issues); }
            @Override public void clearIssues() { told.add("cleared"); }
            @Override public void showEmptyView() { told.add("empty"); }
            @Override public void showLoading() { told.add("loading"); }
            @Override public void hideLoading() { told.add("loaded"); }
            @Override public void updateProgress(int percentComplete, int elapsedSeconds) { }
            @Override public void showMessage(String text) { told.add("error"); }
            @Override public Context getContext() { return app; }
        }, new PublicationIssueSelectionModel());

        presenter.loadIssues("daily");
        await(() -> shown.size() == 1);
        // The first page holds 6 issues.
        assertEquals(6, shown.get(0).size());
        presenter.loadMore();
        await(() -> shown.size() == 2);
        // The second delivery is the merged list, not only the new page: 6 old issues plus 3 new
        // ones make 9, and index 6 is the first issue of page two, d7.
        assertEquals(9, shown.get(1).size());
        assertEquals("d7", shown.get(1).get(6).getIssueId());
        // loading, cleared and loaded appear only once across both loads, so loadMore reports none
        // of these callbacks.
        assertEquals("[loading, cleared, loaded]", told.toString());

        presenter.loadMore(); // past the last page: the same list again, its loading row gone
        // settle rather than await, because the third delivery is expected to equal the second and
        // no count change is waited for.
        settle();
        assertEquals(shown.get(1), shown.get(2));
        // An unknown publication ends in showEmptyView, not in showMessage.
        presenter.loadIssues("no-such-publication");
        await(() -> told.contains("empty"));
    }

    @Test
    public void feedLoadsPagesAndReloads() throws Exception {
        // The feed presenter comes from the application's object graph; its view is set before
        // onAttach.
        FeedPresenter presenter = SPApplication.getGraph().feedPresenter();
        presenter.setView(new FeedClickListener() {
            @Override public void onChannelChanged() { }
            @Override public void showProgress() { }
            @Override public void hideProgress() { }
            @Override public void hideLoading() { }
            @Override public void renderLoaded() { told.add("complete"); }
            @Override public void renderNoFeedList() { told.add("none"); }
            @Override public void renderFeed(FeedList feedList) { told.add("feed " + feedList.size()); }
            @Override public void renderError() { told.add("error"); }
            @Override public void renderFeedUpdate(FeedList feedList) { told.add("update " + feedList.size()); }
            @Override public void showError(String message) { told.add("failed"); }
            @Override public void onFeedClick(int position) { }
        });
        presenter.onAttach(app);

        presenter.setChannelId(1);
        // Each await waits for the total count in told: channel 1 adds one entry, refresh adds two
        // (update 5, complete), reload adds one (update 3), channel 42 adds one (error).
        await(() -> told.size() == 1);
        presenter.refresh();
        await(() -> told.size() == 3);
        presenter.reload(true);
        await(() -> told.size() == 4);
        presenter.setChannelId(42);
        await(() -> told.size() == 5);

        assertEquals("[feed 3, update 5, complete, update 3, error]", told.toString());
        // The channel id stays 42 even though that channel's load failed.
        assertTrue(presenter.getChannelId() == 42);
    }
}
