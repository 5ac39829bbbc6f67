/*
 * Share-bar issue action: cover, title and details clicks open the issue through the private
 * openIssue helper, the select toggle goes to the presenter, and a long click does nothing.
 */
package com.ralsavia.paperlitsp.issuebar.share;

import android.app.Activity;
import android.view.View;

import com.ralsavia.paperlitsp.issueview.IssueActionBase;
import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.paperlitsp.presentation.presenter.IssueActions;
import com.ralsavia.reader.navigation.ReaderNavigator;

public class ShareIssueAction extends IssueActionBase {

    public ShareIssueAction(Activity activity, IssueModel issue, ReaderNavigator navigator, IssueActions listener) {
        super(activity, issue, navigator, listener);
    }

    @Override
    public void onCoverClick(View view) {
        openIssue();
    }

    @Override
    public void onTitleClick(View view) {
        openIssue();
    }

    /**
     * Left empty, so a long click on a share-bar item has no effect, unlike the remove bar where
     * it opens the issue.
     */
    @Override
    public void onLongClick(View view) {
    }

    @Override
    public void onSelectToggle(View view) {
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
