/*
 * Writes a reader session into a SettingsView, taken from a provider on each injectMembers call;
 * create is the only way to build the injector, as its constructor is private.
 */
package com.ralsavia.folioreader.view;

import com.ralsavia.reader.ReaderSession;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SettingsViewMembersInjector implements MembersInjector<SettingsView> {
    private final Provider<ReaderSession> sessionProvider;

    private SettingsViewMembersInjector(Provider<ReaderSession> sessionProvider) {
        this.sessionProvider = sessionProvider;
    }

    public static MembersInjector<SettingsView> create(Provider<ReaderSession> sessionProvider) {
        return new SettingsViewMembersInjector(sessionProvider);
    }

    @Override
    public void injectMembers(SettingsView instance) {
        // A null view throws before the provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.session = sessionProvider.get();
    }
}
