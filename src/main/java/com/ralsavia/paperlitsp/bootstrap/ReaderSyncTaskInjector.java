/*
 * Dagger members injector that sets ReaderSyncTask's issue repository and session from two
 * providers; create wraps the constructor, and injectMembers reads each provider on every call,
 * repository first, then session.
 */
package com.ralsavia.paperlitsp.bootstrap;

import dagger.MembersInjector;

import com.ralsavia.paperlitcore.session.UserSession;
import com.ralsavia.reader.model.archive.IssueRepository;

import javax.inject.Provider;

public final class ReaderSyncTaskInjector implements MembersInjector<ReaderSyncTask> {
    private final Provider<IssueRepository> issueRepositoryProvider;
    private final Provider<UserSession> sessionProvider;

    public ReaderSyncTaskInjector(Provider<IssueRepository> issueRepositoryProvider, Provider<UserSession> sessionProvider) {
        // Checked only when assertions are enabled; with them off a null provider is stored and
        // throws when injectMembers calls get.
        assert issueRepositoryProvider != null;
        this.issueRepositoryProvider = issueRepositoryProvider;
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
    }

    public static MembersInjector<ReaderSyncTask> create(Provider<IssueRepository> issueRepositoryProvider, Provider<UserSession> sessionProvider) {
        return new ReaderSyncTaskInjector(issueRepositoryProvider, sessionProvider);
    }

    @Override
    public void injectMembers(ReaderSyncTask instance) {
        // Rejects a null target before any provider is read.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.issueRepository = issueRepositoryProvider.get();
            instance.session = sessionProvider.get();
        }
    }
}
