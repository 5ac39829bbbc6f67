/*
 * Download-bar issue action: cover, title, long and details clicks share openOrDownload, and the
 * select toggle hands the issue to the presenter's selection toggle; the behaviour matches
 * DownloadIssueAction.
 */
package com.ralsavia.paperlitsp.issuebar.download;

import android.app.Activity;
import android.view.View;

import com.ralsavia.paperlitsp.issueview.IssueActionBase;
import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.paperlitsp.presentation.presenter.IssueActions;
import com.ralsavia.reader.navigation.ReaderNavigator;

public class DownloadToggleAction extends IssueActionBase {

    public DownloadToggleAction(Activity activity, IssueModel issue, ReaderNavigator navigator, IssueActions listener) {
        super(activity, issue, navigator, listener);
    }

    @Override
    public void onCoverClick(View view) {
        openOrDownload();
    }

    @Override
    public void onTitleClick(View view) {
        openOrDownload();
    }

    @Override
    public void onLongClick(View view) {
        openOrDownload();
    }

    @Override
    public void onSelectToggle(View view) {
        presenter.toggleSelection(activity, issue);
    }

    @Override
    public void onDetailsClick(View view) {
        openOrDownload();
    }

    private void openOrDownload() {
        // Decided on every click: a phone opens the issue in the activity, any other device asks
        // the presenter to download it without opening.
        if (isPhone()) {
            presenter.openIssue(activity, issue);
        } else {
            presenter.downloadIssue(issue);
        }
    }

}
