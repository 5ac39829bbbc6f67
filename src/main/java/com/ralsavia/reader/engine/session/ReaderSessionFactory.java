/*
 * A Dagger factory that binds ReaderSession to ReaderContext. Each get asks the context provider
 * and hands back its result unchanged as the session, so the session is whatever instance that
 * provider yields.
 */
package com.ralsavia.reader.engine.session;

import com.ralsavia.reader.ReaderSession;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provides the session of the reader context.
 */
public final class ReaderSessionFactory implements Factory<ReaderSession> {

    private final Provider<ReaderContext> contextProvider;

    private ReaderSessionFactory(Provider<ReaderContext> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static Factory<ReaderSession> create(Provider<ReaderContext> contextProvider) {
        return new ReaderSessionFactory(contextProvider);
    }

    @Override
    public ReaderSession get() {
        return contextProvider.get();
    }
}
