/*
 * Recomputes issue states from the latest update data, local downloads and the archive list,
 * editing the given issues in place. A single lazily created instance gets its configuration,
 * update-data receiver and archive receiver through ActionInjector in its constructor.
 * updateIssues resets states to NULL, marks issues named by the update data as downloadable, fills
 * the rest from download and login status, and applies the archive last, so an archive match
 * overrides any state set before it.
 */
package com.ralsavia.paperlitsp.issue;

import com.ralsavia.paperlitcore.update.IssueUpdate;
import com.ralsavia.paperlitcore.update.PackageUpdate;
import com.ralsavia.paperlitcore.update.UpdateData;
import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.reader.model.issue.IssueState;
import com.ralsavia.reader.util.debug.Preconditions;

import java.util.List;
import java.util.Map;

public class IssueStatusUpdater {
    AppConfiguration configuration;
    UpdateDataReceiver updateData;
    ArchiveReceiver issueProvider;

    private static IssueStatusUpdater instance;

    public static IssueStatusUpdater getInstance() {
        if (instance == null) {
            // Double-checked creation: only a caller that still finds no instance inside the class
            // lock builds one.
            synchronized (IssueStatusUpdater.class) {
                if (instance == null) {
                    instance = new IssueStatusUpdater();
                }
            }
        }
        return instance;
    }

    private IssueStatusUpdater() {
        ActionInjector.inject(this);
    }

    public void updateIssues(List<IssueModel> issues) {
        UpdateData updateData = this.updateData.getUpdateData();
        List<IssueModel> archived = issueProvider.getIssues();
        resetStates(issues);

        applyUpdateData(updateData, issues);
        resolveUnsetStates(issues);

        markArchived(archived, issues);
    }

    private void resetStates(List<IssueModel> issues) {
        for (IssueModel issue : issues) {
            if (issue != null) {
                issue.setState(IssueState.NULL);
            }
        }
    }

    private void markArchived(List<IssueModel> archived, List<IssueModel> issues) {
        for (IssueModel issue : issues) {
            for (IssueModel iA : archived) {
                Preconditions.checkNotNull(iA, "IssueArchived not should be an item null");
                // Matches by publication and issue IDs; when several archived entries match, the
                // last one's purchase ID is kept.
                if (iA != null &&
                        iA.getPublicationId().equals(issue.getPublicationId()) &&
                        iA.getIssueId().equals(issue.getIssueId()) &&
                        iA.isArchived() == false) {

                    issue.setState(IssueState.ARCHIVED);
                    issue.setPurchaseId(iA.getPurchaseId());
                }
            }
        }
    }

    private void applyUpdateData(UpdateData updateData, List<IssueModel> issues) {
        if (updateData.isFullUpdate()) {
            for (IssueModel issue : issues) {
                // A full update makes every issue downloadable before the narrower package and
                // issue checks run.
                issue.setState(IssueState.DOWNLOADABLE);
            }
        }

        if (updateData.hasPackageUpdates()) {
            Map<String, PackageUpdate> packageUpdates = updateData.getPackageUpdates();

            if (!packageUpdates.isEmpty()) {
                for (IssueModel model : issues) {
                    // Package updates are keyed by publication ID, so one package update makes
                    // every issue of that publication downloadable.
                    if (packageUpdates.containsKey(model.getPublicationId())) {
                        model.setState(IssueState.DOWNLOADABLE);
                    }
                }
            }
        }

        Map<String, IssueUpdate> issueUpdates = updateData.getIssueUpdates();
        if (!issueUpdates.isEmpty()) {

            for (IssueModel issue : issues) {
                // Issue updates are keyed by store product ID, and a matching issue also has its
                // path cleared to an empty string.
                if (issueUpdates.containsKey(issue.getStoreProductId())) {
                    issue.setState(IssueState.DOWNLOADABLE);
                    issue.setPath("");
                }
            }
        }
    }

    private void resolveUnsetStates(List<IssueModel> issues) {
        for (IssueModel issue : issues) {

            if (issue.getState().equals(IssueState.NULL)) {
                IssueState state = IssueState.FORSALE;

                // Same defaults as the resolver, except there is no free-access case; for example,
                // a logged-out user with SSO enabled sees an issue that is not downloaded as
                // FORSSOLOGIN.
                if (issue.isDownloaded()) {
                    state = IssueState.DOWNLOADABLE;
                } else if (!configuration.isUserLoggedIn() && configuration.isSsoEnabled()) {
                    state = IssueState.FORSSOLOGIN;
                }
                issue.setState(state);
            }
        }
    }
}
