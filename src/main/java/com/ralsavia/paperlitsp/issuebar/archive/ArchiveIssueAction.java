/*
 * Issue-bar action for archive items: cover, title, long and details clicks all route to
 * openOrArchive, while the select toggle asks the presenter to toggle selection. It uses the
 * activity, issue and presenter it inherits from IssueActionBase.
 */
package com.ralsavia.paperlitsp.issuebar.archive;

import android.app.Activity;
import android.view.View;

import com.ralsavia.paperlitsp.issueview.IssueActionBase;
import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.paperlitsp.presentation.presenter.IssueActions;
import com.ralsavia.reader.model.issue.IssueState;
import com.ralsavia.reader.navigation.ReaderNavigator;

public class ArchiveIssueAction extends IssueActionBase {

    public ArchiveIssueAction(Activity activity, IssueModel issue, ReaderNavigator navigator, IssueActions listener) {
        super(activity, issue, navigator, listener);
    }

    @Override
    public void onCoverClick(View view) {
        openOrArchive();
    }

    @Override
    public void onTitleClick(View view) {
        openOrArchive();
    }

    @Override
    public void onLongClick(View view) {
        openOrArchive();
    }

    @Override
    public void onSelectToggle(View view) {
        presenter.toggleSelection(activity, issue);
    }

    @Override
    public void onDetailsClick(View view) {
        openOrArchive();
    }

    private void openOrArchive() {
        // An archivable issue is switched to ARCHIVED before opening, so the presenter sees the
        // new state; any other issue opens with its state unchanged.
        if (issue.isArchivable()) {
            issue.setState(IssueState.ARCHIVED);
            presenter.openIssue(activity, issue);
        } else {
            presenter.openIssue(activity, issue);
        }
    }

}
