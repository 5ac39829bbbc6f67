/*
 * Dagger members injector that fills the reader and listingController fields of a
 * ChannelSelectCommand. Each injectMembers call asks each of the two providers once.
 */
package com.ralsavia.paperlitsp.action;

import com.ralsavia.paperlitsp.domain.controller.ListingController;
import com.ralsavia.reader.navigation.ReaderNavigator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ChannelSelectCommandMembersInjector implements MembersInjector<ChannelSelectCommand> {

    private final Provider<ReaderNavigator> readerProvider;

    private final Provider<ListingController> listingControllerProvider;

    public ChannelSelectCommandMembersInjector(Provider<ReaderNavigator> provider, Provider<ListingController> provider2) {
        // An assert only checks when assertions are enabled; otherwise a null provider is stored
        // and fails at the first injection.
        assert provider != null;
        readerProvider = provider;
        assert provider2 != null;
        listingControllerProvider = provider2;
    }

    public static MembersInjector<ChannelSelectCommand> create(Provider<ReaderNavigator> provider, Provider<ListingController> provider2) {
        return new ChannelSelectCommandMembersInjector(provider, provider2);
    }

    @Override
    public void injectMembers(ChannelSelectCommand instance) {
        // A null command fails with NullPointerException before any provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Direct field access works because the fields are package-private and this class is in
        // the same package.
        instance.reader = readerProvider.get();
        instance.listingController = listingControllerProvider.get();
    }
}
