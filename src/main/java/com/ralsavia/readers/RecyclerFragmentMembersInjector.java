/*
 * Sets a RecyclerFragment's path resolver from a provider. create wraps the provider, and each
 * injectMembers call asks it for a value at that moment, so the fragment holds an instance rather
 * than the provider. A null fragment throws a NullPointerException first.
 */
package com.ralsavia.readers;

import com.ralsavia.reader.util.IssuePathResolver;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RecyclerFragmentMembersInjector implements MembersInjector<RecyclerFragment> {
    private final Provider<IssuePathResolver> pathResolverProvider;

    private RecyclerFragmentMembersInjector(Provider<IssuePathResolver> pathResolverProvider) {
        this.pathResolverProvider = pathResolverProvider;
    }

    public static MembersInjector<RecyclerFragment> create(Provider<IssuePathResolver> pathResolverProvider) {
        return new RecyclerFragmentMembersInjector(pathResolverProvider);
    }

    @Override
    public void injectMembers(RecyclerFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.pathResolver = pathResolverProvider.get();
    }
}
