/*
 * Sets a UiController's search store from a provider: create wraps the provider, and each
 * injectMembers call fills the field, refusing a null controller with a NullPointerException.
 */
package com.ralsavia.readers.ui;

import com.ralsavia.readers.data.SearchStore;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UiControllerMembersInjector implements MembersInjector<UiController> {
    private final Provider<SearchStore> searchStoreProvider;

    private UiControllerMembersInjector(Provider<SearchStore> searchStoreProvider) {
        this.searchStoreProvider = searchStoreProvider;
    }

    public static MembersInjector<UiController> create(Provider<SearchStore> searchStoreProvider) {
        return new UiControllerMembersInjector(searchStoreProvider);
    }

    @Override
    public void injectMembers(UiController instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked anew on each call, so controllers share a store only if it returns
        // the same one.
        instance.searchStore = searchStoreProvider.get();
    }
}
