/*
 * The injector is built through create or the constructor and holds one ReaderNavigator provider
 * for its whole life.
 */
package com.ralsavia.paperlitsp.action;

import com.ralsavia.reader.navigation.ReaderNavigator;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the package-private reader field of a SettingsCommand, with one provider get() per
 * injected instance.
 */
public final class SettingsCommandMembersInjector implements MembersInjector<SettingsCommand> {

    private final Provider<ReaderNavigator> readerProvider;
    
    public SettingsCommandMembersInjector(Provider<ReaderNavigator> provider) {
        // An assert only checks when assertions are enabled; otherwise a null provider is stored
        // and fails at the first injectMembers.
        assert provider != null;
        readerProvider = provider;
    }

    public static MembersInjector<SettingsCommand> create(Provider<ReaderNavigator> provider) {
        return new SettingsCommandMembersInjector(provider);
    }

    @Override
    public void injectMembers(SettingsCommand instance) {
        if (instance == null) {
            // A null command fails with NullPointerException before the provider is asked.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.reader = readerProvider.get();
    }
}
