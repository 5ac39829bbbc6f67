/*
 * Sets a CachedApiUrlImageView's API session from a provider. Instances come only from create,
 * since the constructor is private.
 */
package com.ralsavia.paperlitsp.presentation.view.component;

import com.ralsavia.paperlitcore.domain.ApiSession;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Sets the API session of a CachedApiUrlImageView; its CachedUrlImageView members are set first.
 */
public final class CachedApiUrlImageViewMembersInjector implements MembersInjector<CachedApiUrlImageView> {

    private final Provider<ApiSession> sessionProvider;

    private CachedApiUrlImageViewMembersInjector(Provider<ApiSession> sessionProvider) {
        this.sessionProvider = sessionProvider;
    }

    public static MembersInjector<CachedApiUrlImageView> create(Provider<ApiSession> sessionProvider) {
        return new CachedApiUrlImageViewMembersInjector(sessionProvider);
    }

    @Override
    public void injectMembers(CachedApiUrlImageView instance) {
        // A fresh get() runs for each injection, so each view takes whatever the provider returns
        // at that moment.
        instance.session = sessionProvider.get();
    }
}
