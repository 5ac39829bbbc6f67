/*
 * Supplies a new IssueStore on every get call, built from whatever Context the provider returns at
 * that moment; create wraps a context provider in such a factory.
 */
package com.ralsavia.paperlitsp.issue;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IssueStoreFactory implements Factory<IssueStore> {
    private final Provider<Context> contextProvider;

    public IssueStoreFactory(Provider<Context> contextProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public IssueStore get() {
        return createIssueStore();
    }

    public IssueStore createIssueStore() {
        return new IssueStore(this.contextProvider.get());
    }

    public static Factory<IssueStore> create(Provider<Context> contextProvider) {
        return new IssueStoreFactory(contextProvider);
    }
}
