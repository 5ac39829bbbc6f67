/*
 * On each broadcast, runs the status updater over the issue store's current issues and then calls
 * release on the store.
 */
package com.ralsavia.paperlitsp.issue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralsavia.paperlitsp.model.IssueModel;

import java.util.List;

public class IssueUpdateReceiver extends BroadcastReceiver {

    private final IssueStore issueStore;
    private IssueStatusUpdater issueStatusUpdater;

    public IssueUpdateReceiver(IssueStore issueStore,
                               IssueStatusUpdater issueStatusUpdater) {
        this.issueStore = issueStore;
        this.issueStatusUpdater = issueStatusUpdater;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        notifyIssuesUpdated(issueStore.getIssues());
        // Release comes after the update, so the updater still works on the issues the store
        // returned.
        issueStore.release();
    }

    private void notifyIssuesUpdated(List<IssueModel> issues) {
        issueStatusUpdater.updateIssues(issues);
    }
}
