/*
 * Dagger members injector that sets the reader and configuration fields of a ConfigItemCommand.
 * Each injectMembers call asks each of the two providers once.
 */
package com.ralsavia.paperlitsp.action;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.reader.navigation.ReaderNavigator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ConfigItemCommandMembersInjector implements MembersInjector<ConfigItemCommand> {

    private final Provider<ReaderNavigator> readerProvider;

    private final Provider<AppConfiguration> configurationProvider;

    public ConfigItemCommandMembersInjector(Provider<ReaderNavigator> provider, Provider<AppConfiguration> provider2) {
        // An assert only checks when assertions are enabled; otherwise a null provider is stored
        // and fails at the first injection.
        assert provider != null;
        readerProvider = provider;
        assert provider2 != null;
        configurationProvider = provider2;
    }

    public static MembersInjector<ConfigItemCommand> create(Provider<ReaderNavigator> provider, Provider<AppConfiguration> provider2) {
        return new ConfigItemCommandMembersInjector(provider, provider2);
    }

    @Override
    public void injectMembers(ConfigItemCommand instance) {
        // A null command fails with NullPointerException before either provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.reader = readerProvider.get();
        instance.configuration = configurationProvider.get();
    }
}
