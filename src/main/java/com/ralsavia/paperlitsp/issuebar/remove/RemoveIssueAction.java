/*
 * Remove-bar issue action: title and long clicks both open the issue through the private openIssue
 * helper, the select toggle goes to the presenter, and cover and details clicks do nothing.
 */
package com.ralsavia.paperlitsp.issuebar.remove;

import android.app.Activity;
import android.view.View;

import com.ralsavia.paperlitsp.issueview.IssueActionBase;
import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.paperlitsp.presentation.presenter.IssueActions;
import com.ralsavia.reader.navigation.ReaderNavigator;

public class RemoveIssueAction extends IssueActionBase {

    public RemoveIssueAction(Activity activity, IssueModel issue, ReaderNavigator navigator, IssueActions listener) {
        super(activity, issue, navigator, listener);
    }

    @Override
    public void onCoverClick(View view) {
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
        presenter.toggleSelection(activity, issue);
    }

    @Override
    public void onDetailsClick(View view) {
    }

    /**
     * Shared by title and long clicks so both open the issue the same way.
     */
    private void openIssue() {
        presenter.openIssue(activity, issue);
    }

}
