/*
 * Fills the configuration field of a FolioUi with what its provider gives at injection time; the
 * provider is held from create onward and asked again for every instance injected.
 */
package com.ralsavia.folioreader.ui;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FolioUiMembersInjector implements MembersInjector<FolioUi> {
    private final Provider<AppConfiguration> configurationProvider;

    private FolioUiMembersInjector(Provider<AppConfiguration> configurationProvider) {
        this.configurationProvider = configurationProvider;
    }

    public static MembersInjector<FolioUi> create(Provider<AppConfiguration> configurationProvider) {
        return new FolioUiMembersInjector(configurationProvider);
    }

    @Override
    public void injectMembers(FolioUi instance) {
        // Null is refused before the provider is consulted.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.configuration = configurationProvider.get();
    }
}
