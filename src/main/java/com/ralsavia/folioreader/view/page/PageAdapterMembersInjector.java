/*
 * Fills a PageAdapter's session, analytics tracker and bookmark store from three providers, each
 * asked once per injectMembers call in that order; the providers are fixed when create builds the
 * injector.
 */
package com.ralsavia.folioreader.view.page;

import com.ralsavia.reader.ReaderSession;
import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.bookmark.BookmarkStore;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PageAdapterMembersInjector implements MembersInjector<PageAdapter> {
    /**
     * One provider per adapter field, reused for every adapter this injector fills.
     */
    private final Provider<ReaderSession> sessionProvider;
    private final Provider<AnalyticsTracker> analyticsProvider;
    private final Provider<BookmarkStore> bookmarkStoreProvider;

    private PageAdapterMembersInjector(Provider<ReaderSession> sessionProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<BookmarkStore> bookmarkStoreProvider) {
        this.sessionProvider = sessionProvider;
        this.analyticsProvider = analyticsProvider;
        this.bookmarkStoreProvider = bookmarkStoreProvider;
    }

    /**
     * The only way to build one, since the constructor is private; each call returns a new
     * injector.
     */
    public static MembersInjector<PageAdapter> create(Provider<ReaderSession> sessionProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<BookmarkStore> bookmarkStoreProvider) {
        return new PageAdapterMembersInjector(sessionProvider, analyticsProvider, bookmarkStoreProvider);
    }

    @Override
    public void injectMembers(PageAdapter instance) {
        // Refuses null before asking any provider.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.session = sessionProvider.get();
        instance.analytics = analyticsProvider.get();
        instance.bookmarkStore = bookmarkStoreProvider.get();
    }
}
