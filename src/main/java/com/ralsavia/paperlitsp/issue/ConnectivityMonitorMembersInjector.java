/*
 * Sets the issue store field of a ConnectivityMonitor from a provider, asking the provider for a
 * value on each injection. A null monitor is rejected with a NullPointerException rather than
 * skipped.
 */
package com.ralsavia.paperlitsp.issue;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConnectivityMonitorMembersInjector implements MembersInjector<ConnectivityMonitor> {
    private final Provider<IssueStore> issueStoreProvider;

    public ConnectivityMonitorMembersInjector(Provider<IssueStore> issueStoreProvider) {
        assert issueStoreProvider != null;
        this.issueStoreProvider = issueStoreProvider;
    }

    public static MembersInjector<ConnectivityMonitor> create(Provider<IssueStore> issueStoreProvider) {
        return new ConnectivityMonitorMembersInjector(issueStoreProvider);
    }

    @Override
    public void injectMembers(ConnectivityMonitor instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The monitor's connectivity callback and its stop method both read this field, so it
            // must be set before start is called.
            instance.issueStore = this.issueStoreProvider.get();
        }
    }
}
