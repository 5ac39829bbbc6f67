/*
 * The injector is built through create or the constructor and keeps one ReaderNavigator provider
 * for its whole life.
 */
package com.ralsavia.paperlitsp.action;

import com.ralsavia.reader.navigation.ReaderNavigator;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the package-private reader field of a SubscriptionsCommand, with one provider get() per
 * injected instance.
 */
public final class SubscriptionsCommandMembersInjector implements MembersInjector<SubscriptionsCommand> {

    private final Provider<ReaderNavigator> readerProvider;
    
    public SubscriptionsCommandMembersInjector(Provider<ReaderNavigator> provider) {
        // An assert only checks when assertions are enabled; otherwise a null provider is stored
        // and fails at the first injectMembers call.
        assert provider != null;
        readerProvider = provider;
    }

    public static MembersInjector<SubscriptionsCommand> create(Provider<ReaderNavigator> provider) {
        return new SubscriptionsCommandMembersInjector(provider);
    }

    @Override
    public void injectMembers(SubscriptionsCommand instance) {
        // A null command fails with NullPointerException before the provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.reader = readerProvider.get();
    }
}
