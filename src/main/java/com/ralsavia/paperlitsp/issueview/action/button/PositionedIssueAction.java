/*
 * Routes clicks the same way as DefaultIssueAction, but every open passes the item's position to
 * the presenter's three-argument openIssue; the select control still toggles selection.
 */
package com.ralsavia.paperlitsp.issueview.action.button;

import android.app.Activity;
import android.view.View;

import com.ralsavia.paperlitsp.issueview.IssueActionBase;
import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.paperlitsp.presentation.presenter.IssueActions;
import com.ralsavia.reader.navigation.ReaderNavigator;

public class PositionedIssueAction extends IssueActionBase {

    /**
     * The -1 initializer is always overwritten by the constructor.
     */
    private int position = -1;

    public PositionedIssueAction(Activity activity, IssueModel issue, ReaderNavigator navigator, int position, IssueActions presenter) {
        super(activity, issue, navigator, presenter);
        // Stored one higher than given: an item created with position 0 opens with 1, and position
        // 4 opens with 5.
        this.position = position + 1;
    }

    @Override
    public void onCoverClick(View view) {
        openIssueAtPosition();
    }

    @Override
    public void onTitleClick(View view) {
        openIssueAtPosition();
    }

    @Override
    public void onLongClick(View view) {
        openIssueAtPosition();
    }

    @Override
    public void onSelectToggle(View view) {
        presenter.toggleSelection(activity, issue);
    }

    @Override
    public void onDetailsClick(View view) {
        openIssueAtPosition();
    }

    private void openIssueAtPosition() {
        // position is fixed at construction, so this handler keeps passing the same value for as
        // long as it is used.
        presenter.openIssue(activity, issue, position);
    }
}
