package com.ralsavia.paperlitsp.presentation.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.paperlitsp.presentation.view.model.PublicationIssueSelectionModel;
import com.ralsavia.reader.ActivityTracker;

/**
 * The archive tab's presenter: the issues there are downloaded, so each opens in the reader; the
 * issue selected in the tab is the one the issue details show.
 */
public class ArchivePresenter implements IssueActions {

    private final IssueNavigator navigator;
    private PublicationIssueSelectionModel selectionModel;
    private Context context;

    public ArchivePresenter(IssueNavigator navigator) {
        this.navigator = navigator;
    }

    public void setSelectionModel(PublicationIssueSelectionModel selectionModel) {
        this.selectionModel = selectionModel;
    }

    /**
     * While the tab is shown, the archive list is active: it loads the archive and hears of new
     * downloads.
     */
    public void resume(Context context) {
        this.context = context;
        activate(true);
    }

    public void pause() {
        activate(false);
    }

    private void activate(boolean active) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent("ArchiveFragment.activateAction").putExtra("ArchiveFragment.activate", active));
    }

    public void selectIssue(IssueModel issue) {
        broadcastIssueUpdate(issue);
    }

    public void destroy() {
        detach();
    }

    @Override
    public void detach() {
        selectionModel = null;
    }

    @Override
    public void openIssue(Activity activity, IssueModel issue) {
        selectionModel.select(issue);
        navigator.openIssue(activity, issue);
    }

    @Override
    public void openIssue(Activity activity, IssueModel issue, int page) {
        selectionModel.select(issue);
        navigator.openIssue(activity, issue, page);
    }

    @Override
    public void broadcastIssueUpdate(IssueModel issue) {
        selectionModel.select(issue);
        navigator.broadcastIssueUpdate(issue);
    }

    @Override
    public void showTableOfContents(Activity activity, IssueModel issue) {
        selectionModel.select(issue);
        navigator.showTableOfContents(activity, issue);
    }

    @Override
    public IssueModel getSelectedIssue() {
        return selectionModel.getSelection().get();
    }

    @Override
    public void toggleSelection(Activity activity, IssueModel issue) {
        broadcastIssueUpdate(issue.equals(getSelectedIssue()) ? null : issue);
    }

    /**
     * An archived issue is on the device already: it opens.
     */
    @Override
    public void downloadIssue(IssueModel issue) {
        openIssue(ActivityTracker.getCurrentActivity(), issue);
    }
}
