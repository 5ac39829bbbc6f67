/*
 * Open-bar action that opens its issue at a stored position when the title is clicked and forwards
 * the select toggle to the presenter; cover, long and details clicks do nothing.
 */
package com.ralsavia.paperlitsp.issuebar.open;

import android.app.Activity;
import android.view.View;

import com.ralsavia.paperlitsp.issueview.IssueActionBase;
import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.paperlitsp.presentation.presenter.IssueActions;
import com.ralsavia.reader.navigation.ReaderNavigator;

public class OpenPositionAction extends IssueActionBase {

    /**
     * The -1 initializer is always replaced by the constructor argument, which reaches openIssue
     * as given.
     */
    private int position = -1;

    public OpenPositionAction(Activity activity, IssueModel issue, ReaderNavigator navigator, int position, IssueActions listener) {
        super(activity, issue, navigator, listener);
        this.position = position;
    }

    @Override
    public void onCoverClick(View view) {
    }

    @Override
    public void onTitleClick(View view) {
        presenter.openIssue(activity, issue, position);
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
