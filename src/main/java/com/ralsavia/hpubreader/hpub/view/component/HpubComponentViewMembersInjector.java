/*
 * Fills the injectable fields of an HpubComponentView from the two providers passed to create. The
 * link handler field takes the provider itself, so a handler is looked up each time the view asks
 * for one. The analytics field takes the one instance the provider returns at injection time.
 */
package com.ralsavia.hpubreader.hpub.view.component;

import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.navigation.LinkHandler;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HpubComponentViewMembersInjector implements MembersInjector<HpubComponentView> {
    private final Provider<LinkHandler> linkHandlerProvider;
    private final Provider<AnalyticsTracker> analyticsProvider;

    private HpubComponentViewMembersInjector(Provider<LinkHandler> linkHandlerProvider, Provider<AnalyticsTracker> analyticsProvider) {
        this.linkHandlerProvider = linkHandlerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static MembersInjector<HpubComponentView> create(Provider<LinkHandler> linkHandlerProvider, Provider<AnalyticsTracker> analyticsProvider) {
        return new HpubComponentViewMembersInjector(linkHandlerProvider, analyticsProvider);
    }

    @Override
    public void injectMembers(HpubComponentView instance) {
        // A null view fails at once with a NullPointerException, before either provider is
        // touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.linkHandler = linkHandlerProvider;
        instance.analytics = analyticsProvider.get();
    }
}
