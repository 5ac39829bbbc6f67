/*
 * Fills the three injectable fields of IssueStatusUpdater from providers: the configuration, the
 * update-data receiver into the field named updateData, and the archive receiver into the field
 * named issueProvider. Each injection asks every provider again, and a null target throws
 * NullPointerException instead of being skipped.
 */
package com.ralsavia.paperlitsp.issue;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IssueStatusUpdaterMembersInjector implements MembersInjector<IssueStatusUpdater> {
    private final Provider<AppConfiguration> configurationProvider;
    private final Provider<UpdateDataReceiver> updateDataReceiverProvider;
    private final Provider<ArchiveReceiver> archiveReceiverProvider;

    public IssueStatusUpdaterMembersInjector(Provider<AppConfiguration> configurationProvider,
                                             Provider<UpdateDataReceiver> updateDataReceiverProvider,
                                             Provider<ArchiveReceiver> archiveReceiverProvider) {
        // These asserts only run when Java assertions are enabled; without them, a provider passed
        // here is stored as given.
        assert configurationProvider != null;
        this.configurationProvider = configurationProvider;
        assert updateDataReceiverProvider != null;
        this.updateDataReceiverProvider = updateDataReceiverProvider;
        assert archiveReceiverProvider != null;
        this.archiveReceiverProvider = archiveReceiverProvider;
    }

    public static MembersInjector<IssueStatusUpdater> create(Provider<AppConfiguration> configurationProvider,
                                                             Provider<UpdateDataReceiver> updateDataReceiverProvider,
                                                             Provider<ArchiveReceiver> archiveReceiverProvider) {
        return new IssueStatusUpdaterMembersInjector(configurationProvider, updateDataReceiverProvider, archiveReceiverProvider);
    }

    @Override
    public void injectMembers(IssueStatusUpdater instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // All three fields must be set before updateIssues runs, since it reads each of them.
            instance.configuration = this.configurationProvider.get();
            instance.updateData = this.updateDataReceiverProvider.get();
            instance.issueProvider = this.archiveReceiverProvider.get();
        }
    }
}
