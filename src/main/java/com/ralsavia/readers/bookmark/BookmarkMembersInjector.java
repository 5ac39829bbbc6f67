/*
 * Gives a Bookmark the navigator provider itself, not a navigator, so a navigator is asked for
 * only when the bookmark uses one. create wraps the provider; a null bookmark throws a
 * NullPointerException before anything is set.
 */
package com.ralsavia.readers.bookmark;

import com.ralsavia.reader.navigation.ReaderNavigator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BookmarkMembersInjector implements MembersInjector<Bookmark> {
    private final Provider<ReaderNavigator> navigatorProvider;

    private BookmarkMembersInjector(Provider<ReaderNavigator> navigatorProvider) {
        this.navigatorProvider = navigatorProvider;
    }

    public static MembersInjector<Bookmark> create(Provider<ReaderNavigator> navigatorProvider) {
        return new BookmarkMembersInjector(navigatorProvider);
    }

    @Override
    public void injectMembers(Bookmark instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.navigator = navigatorProvider;
    }
}
