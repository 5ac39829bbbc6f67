/*
 * Base for the per-issue click handlers of archive items. It holds the activity, issue, navigator
 * and presenter that subclasses pass on when a click arrives, and isPhone reports the device
 * class.
 */
package com.ralsavia.paperlitsp.issueview;

import android.app.Activity;

import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.paperlitsp.presentation.presenter.IssueActions;
import com.ralsavia.reader.fragment.archive.adapter.ArchiveItemActions;
import com.ralsavia.reader.navigation.ReaderNavigator;

public abstract class IssueActionBase implements ArchiveItemActions {

    protected Activity activity;
    protected IssueModel issue;
    protected ReaderNavigator navigator;
    protected IssueActions presenter;

    public IssueActionBase(Activity activity, IssueModel issue, ReaderNavigator navigator, IssueActions presenter) {
        this.activity = activity;
        this.issue = issue;
        this.navigator = navigator;
        this.presenter = presenter;
    }

    protected boolean isPhone() {
        // Read from a boolean resource, so the answer follows the resource set chosen for the
        // current device configuration.
        return activity.getResources().getBoolean(R.bool.is_phone);
    }
}
