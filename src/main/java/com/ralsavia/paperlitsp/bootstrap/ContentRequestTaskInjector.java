/*
 * Dagger members injector that sets the service field of a ContentRequestTask from a provider,
 * calling get on each injectMembers so every task receives the provider's current value.
 */
package com.ralsavia.paperlitsp.bootstrap;

import dagger.MembersInjector;

import com.ralsavia.paperlitsp.data.remote.ContentService;

import javax.inject.Provider;

public final class ContentRequestTaskInjector implements MembersInjector<ContentRequestTask> {
    private final Provider<ContentService> serviceProvider;

    public ContentRequestTaskInjector(Provider<ContentService> serviceProvider) {
        assert serviceProvider != null;
        this.serviceProvider = serviceProvider;
    }

    public static MembersInjector<ContentRequestTask> create(Provider<ContentService> serviceProvider) {
        return new ContentRequestTaskInjector(serviceProvider);
    }

    @Override
    public void injectMembers(ContentRequestTask instance) {
        // A null task is rejected with NullPointerException before the provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.service = serviceProvider.get();
        }
    }
}
