package com.ralsavia.paperlitsp.bootstrap;

import android.content.Context;

import dagger.internal.Factory;

import com.ralsavia.paperlitsp.push.PushRegistrar;

import javax.inject.Provider;

/**
 * Builds a new PushRegistrationListener on every get(), reading the context and tracker from their
 * providers each time.
 */
public final class PushRegistrationListenerFactory implements Factory {
    private final Provider<Context> contextProvider;
    private final Provider<PushRegistrar> trackerProvider;

    public PushRegistrationListenerFactory(Provider<Context> contextProvider, Provider<PushRegistrar> trackerProvider) {
        // Asserts only run when assertions are enabled; otherwise a null provider fails on the
        // first newInstance().
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public Object get() {
        return newInstance();
    }

    public PushRegistrationListener newInstance() {
        return new PushRegistrationListener(contextProvider.get(), trackerProvider.get());
    }

    public static Factory<PushRegistrationListener> create(Provider<Context> contextProvider, Provider<PushRegistrar> trackerProvider) {
        return new PushRegistrationListenerFactory(contextProvider, trackerProvider);
    }
}
