/*
 * Gives an IssueLoader the IssueHandle it loads through, taken from a provider on each
 * injectMembers call; IssueLoader.load would fail on a null handle if called before this.
 */
package com.ralsavia.folioreader;

import com.ralsavia.reader.model.issue.IssueHandle;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class IssueLoaderMembersInjector implements MembersInjector<IssueLoader> {
    private final Provider<IssueHandle> issueHandleProvider;

    private IssueLoaderMembersInjector(Provider<IssueHandle> issueHandleProvider) {
        this.issueHandleProvider = issueHandleProvider;
    }

    public static MembersInjector<IssueLoader> create(Provider<IssueHandle> issueHandleProvider) {
        return new IssueLoaderMembersInjector(issueHandleProvider);
    }

    @Override
    public void injectMembers(IssueLoader instance) {
        // Null instances are refused before the provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.issueHandle = issueHandleProvider.get();
    }
}
