/*
 * Fills the reader session and analytics tracker of a PageView, asking each provider once per
 * injectMembers call, session first.
 */
package com.ralsavia.folioreader.view.page;

import com.ralsavia.reader.ReaderSession;
import com.ralsavia.reader.analytics.AnalyticsTracker;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PageViewMembersInjector implements MembersInjector<PageView> {
    private final Provider<ReaderSession> sessionProvider;
    private final Provider<AnalyticsTracker> analyticsProvider;

    /**
     * The constructor is private; create is the entry point and gives a new injector per call.
     */
    private PageViewMembersInjector(Provider<ReaderSession> sessionProvider, Provider<AnalyticsTracker> analyticsProvider) {
        this.sessionProvider = sessionProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static MembersInjector<PageView> create(Provider<ReaderSession> sessionProvider, Provider<AnalyticsTracker> analyticsProvider) {
        return new PageViewMembersInjector(sessionProvider, analyticsProvider);
    }

    @Override
    public void injectMembers(PageView instance) {
        // A null view fails before either provider is asked, so no field is half-filled.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.session = sessionProvider.get();
        instance.analytics = analyticsProvider.get();
    }
}
