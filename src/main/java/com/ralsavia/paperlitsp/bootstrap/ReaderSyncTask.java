/*
 * Runs an archive sync by building a new ArchiveSync from the injected issue repository and user
 * session each time sync is called.
 */
package com.ralsavia.paperlitsp.bootstrap;

import com.ralsavia.paperlitcore.session.UserSession;
import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.reader.model.archive.ArchiveSync;
import com.ralsavia.reader.model.archive.IssueRepository;

/**
 * Action that launches the archive sync.
 *
 */
public class ReaderSyncTask {

    /**
     * Package-private so ReaderSyncTaskInjector can assign it.
     */
    IssueRepository issueRepository;
    UserSession session;

    public ReaderSyncTask() {
        ActionInjector.inject(this);
    }

    public void sync() {
        new ArchiveSync(issueRepository, session).sync();
    }

}
