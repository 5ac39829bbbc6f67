/*
 * Click handler for an archive item that opens the issue through the presenter on cover, title,
 * long-press and details clicks, and toggles its selection on the select control. Unlike
 * PositionedIssueAction, it calls openIssue without a position.
 */
package com.ralsavia.paperlitsp.issueview.action.button;

import android.app.Activity;
import android.view.View;

import com.ralsavia.paperlitsp.issueview.IssueActionBase;
import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.paperlitsp.presentation.presenter.IssueActions;
import com.ralsavia.reader.navigation.ReaderNavigator;

public class DefaultIssueAction extends IssueActionBase {
    public DefaultIssueAction(Activity activity, IssueModel issue, ReaderNavigator navigator, IssueActions presenter) {
        super(activity, issue, navigator, presenter);
    }

    @Override
    public void onCoverClick(View view) {
        openIssue();
    }

    @Override
    public void onTitleClick(View view) {
        openIssue();
    }

    @Override
    public void onLongClick(View view) {
        openIssue();
    }

    @Override
    public void onSelectToggle(View view) {
        // Only this event toggles selection; a long press opens the issue rather than selecting
        // it.
        presenter.toggleSelection(activity, issue);
    }

    @Override
    public void onDetailsClick(View view) {
        openIssue();
    }

    private void openIssue() {
        presenter.openIssue(activity, issue);
    }
}
