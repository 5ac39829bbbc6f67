/*
 * Dagger factory for PushRegistrationListener; since the listener's constructor adds it to the
 * DeviceInfo singleton, each get or newInstance call registers one more listener there.
 */
package com.ralsavia.paperlitsp.bootstrap;

import android.content.Context;

import dagger.internal.Factory;

import com.ralsavia.paperlitsp.push.PushRegistrar;

import javax.inject.Provider;

/**
 * Builds a new PushRegistrationListener on every get(), reading the context and registrar from their
 * providers each time.
 */
public final class PushRegistrationListenerFactory implements Factory<PushRegistrationListener> {
    private final Provider<Context> contextProvider;
    private final Provider<PushRegistrar> pushRegistrarProvider;

    public PushRegistrationListenerFactory(Provider<Context> contextProvider, Provider<PushRegistrar> pushRegistrarProvider) {
        // These asserts only fire with assertions enabled; otherwise a null provider is kept and
        // fails on the first newInstance call.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert pushRegistrarProvider != null;
        this.pushRegistrarProvider = pushRegistrarProvider;
    }

    @Override
    public PushRegistrationListener get() {
        return newInstance();
    }

    public PushRegistrationListener newInstance() {
        // Both providers are read at build time, so a changed context or registrar affects only
        // listeners built afterwards.
        return new PushRegistrationListener(contextProvider.get(), pushRegistrarProvider.get());
    }

    public static Factory<PushRegistrationListener> create(Provider<Context> contextProvider, Provider<PushRegistrar> pushRegistrarProvider) {
        return new PushRegistrationListenerFactory(contextProvider, pushRegistrarProvider);
    }
}
