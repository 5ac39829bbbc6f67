/*
 * Brings the remote archive and the local archive together in two passes, once both lists of
 * issues are loaded. sync builds a RemoteIssuesArchive and loads its issues. It then loads the
 * local repository's issues and passes both lists to update. update first puts on the remote
 * archive each local issue it lacks. It then asks the session for each remote issue and deletes,
 * in one call, those the session reports as not found.
 */
package com.ralsavia.reader.model.archive;

import com.ralsavia.paperlitcore.session.UserSession;
import com.ralsavia.reader.ActivityTracker;
import com.ralsavia.reader.model.AppConfig;
import com.ralsavia.reader.model.Issue;
import com.ralsavia.reader.util.AppPaths;
import com.ralsavia.reader.util.UrlConnectionFactory;
import com.ralsavia.reader.util.debug.Logger;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Brings the remote archive in line with this device: it gets the remote archive's issues, puts
 * there the archived issues it lacks, and deletes from it the issues the content server no longer
 * has.
 */
public class ArchiveSync {

    private final IssueRepository archive;
    private final UserSession session;

    public ArchiveSync(IssueRepository archive, UserSession session) {
        this.archive = archive;
        this.session = session;
    }

    /**
     * Runs in the background; the listing first sends the commands still queued.
     */
    public void sync() {
        final RemoteIssuesArchive remote = new RemoteIssuesArchive(ActivityTracker.getInstance().getApplicationContext());
        remote.loadIssues(remoteIssues -> {
            // A null remote list stops the sync, so neither pass runs.
            if (remoteIssues != null) {
                archive.loadIssues(localIssues -> update(remote, localIssues, remoteIssues), null);
            }
        }, null);
    }

    private void update(RemoteIssuesArchive remote, ArrayList<Issue> localIssues, ArrayList<Issue> remoteIssues) {
        RemoteCommandClient client = new RemoteCommandClient();
        String putUrl = AppConfig.getInstance().resolveUrl("remote-archive-url-put");
        for (Issue issue : localIssues) {
            // contains matches issues with Issue.equals, so what counts as already on the remote
            // archive depends on that method.
            if (!remoteIssues.contains(issue)) {
                try {
                    // The put is a fetch of the URL that RemoteCommandClient builds from putUrl
                    // plus the issue's publicationId and issueId. A failure is logged and the loop
                    // goes on to the next issue.
                    AppPaths.fetch(client.execute(putUrl, issue), null, new UrlConnectionFactory());
                } catch (IOException e) {
                    Logger.e("Archive sync could not put " + issue.getIssueId() + ": " + e.getMessage());
                }
            }
        }
        ArrayList<Issue> gone = new ArrayList<>();
        for (Issue issue : remoteIssues) {
            try {
                // Only a FileNotFoundException marks the issue as gone. Any other I/O error is
                // logged, and that issue stays on the remote archive.
                session.loadIssue(issue.getPublicationId(), issue.getIssueId());
            } catch (FileNotFoundException e) {
                gone.add(issue);
            } catch (IOException e) {
                Logger.e("Archive sync could not check " + issue.getIssueId() + ": " + e.getMessage());
            }
        }
        // Skips the delete call when no issue is gone.
        if (!gone.isEmpty()) {
            remote.deleteIssues(gone, null);
        }
    }
}
