/*
 * Open-bar issue action where only the title click opens the issue and the select toggle goes to
 * the presenter; cover, long and details clicks are left empty and do nothing.
 */
package com.ralsavia.paperlitsp.issuebar.open;

import android.app.Activity;
import android.view.View;

import com.ralsavia.paperlitsp.issueview.IssueActionBase;
import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.paperlitsp.presentation.presenter.IssueActions;
import com.ralsavia.reader.navigation.ReaderNavigator;

public class OpenIssueAction extends IssueActionBase {

    public OpenIssueAction(Activity activity, IssueModel issue, ReaderNavigator navigator, IssueActions listener) {
        super(activity, issue, navigator, listener);
    }

    @Override
    public void onCoverClick(View view) {
    }

    @Override
    public void onTitleClick(View view) {
        // Opens through the presenter with no position, unlike OpenPositionAction.
        presenter.openIssue(activity, issue);
    }

    @Override
    public void onSelectToggle(View view) {
        presenter.toggleSelection(activity, issue);
    }

    @Override
    public void onLongClick(View view) {
    }

    @Override
    public void onDetailsClick(View view) {
    }

}
