/*
 * The injector is built through create or the constructor and keeps one ReaderNavigator provider
 * for its whole life.
 */
package com.ralsavia.paperlitsp.action;

import com.ralsavia.reader.navigation.ReaderNavigator;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the package-private reader field of a SsoCommand, asking the provider once per
 * injected instance.
 */
public final class SsoCommandMembersInjector implements MembersInjector<SsoCommand> {

    private final Provider<ReaderNavigator> readerProvider;
    
    public SsoCommandMembersInjector(Provider<ReaderNavigator> provider) {
        // An assert only checks when assertions are enabled; otherwise a null provider is stored
        // and fails at the first injectMembers.
        assert provider != null;
        readerProvider = provider;
    }

    public static MembersInjector<SsoCommand> create(Provider<ReaderNavigator> provider) {
        return new SsoCommandMembersInjector(provider);
    }

    @Override
    public void injectMembers(SsoCommand instance) {
        if (instance == null) {
            // A null command fails with NullPointerException before the provider is asked.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.reader = readerProvider.get();
    }
}
