/*
 * Dagger factory that builds a new PushRegistrar on each get call from the current values of the
 * analytics, user session and executor providers; the static create method wraps three providers
 * in such a factory.
 */
package com.ralsavia.paperlitsp.push;

import dagger.internal.Factory;

import com.ralsavia.paperlitcore.session.UserSession;
import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.concurrency.executor.ThreadExecutor;

import javax.inject.Provider;

public final class PushRegistrarFactory implements Factory<PushRegistrar> {
    private final Provider<AnalyticsTracker> analyticsProvider;
    private final Provider<UserSession> registrationClientProvider;
    private final Provider<ThreadExecutor> executorProvider;

    public PushRegistrarFactory(
           Provider<AnalyticsTracker> analyticsProvider,
           Provider<UserSession> registrationClientProvider,
           Provider<ThreadExecutor> executorProvider) {
        // These null checks only run when Java assertions are enabled.
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert registrationClientProvider != null;
        this.registrationClientProvider = registrationClientProvider;
        assert executorProvider != null;
        this.executorProvider = executorProvider;
    }

    @Override
    public PushRegistrar get() {
        return createPushRegistrar();
    }

    public PushRegistrar createPushRegistrar() {
        // Arguments follow the order the PushRegistrar constructor declares: analytics, then
        // registration client, then executor.
        return new PushRegistrar(this.analyticsProvider.get(), this.registrationClientProvider.get(), this.executorProvider.get());
    }

    public static Factory<PushRegistrar> create(
            Provider<AnalyticsTracker> analyticsProvider,
            Provider<UserSession> registrationClientProvider,
            Provider<ThreadExecutor> executorProvider) {
        return new PushRegistrarFactory(analyticsProvider, registrationClientProvider, executorProvider);
    }
}
