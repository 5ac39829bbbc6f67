/*
 * Fills the analytics tracker and reader session of a Bookmarks instance, asking each provider
 * once per injectMembers call; the providers are fixed when create builds the injector.
 */
package com.ralsavia.folioreader.bookmarks;

import com.ralsavia.reader.ReaderSession;
import com.ralsavia.reader.analytics.AnalyticsTracker;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BookmarksMembersInjector implements MembersInjector<Bookmarks> {
    private final Provider<AnalyticsTracker> analyticsProvider;
    private final Provider<ReaderSession> sessionProvider;

    private BookmarksMembersInjector(Provider<AnalyticsTracker> analyticsProvider, Provider<ReaderSession> sessionProvider) {
        this.analyticsProvider = analyticsProvider;
        this.sessionProvider = sessionProvider;
    }

    public static MembersInjector<Bookmarks> create(Provider<AnalyticsTracker> analyticsProvider, Provider<ReaderSession> sessionProvider) {
        return new BookmarksMembersInjector(analyticsProvider, sessionProvider);
    }

    @Override
    public void injectMembers(Bookmarks instance) {
        // A null target is refused before either provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Analytics is filled before the session; each value is taken once and kept by the
        // instance.
        instance.analytics = analyticsProvider.get();
        instance.session = sessionProvider.get();
    }
}
