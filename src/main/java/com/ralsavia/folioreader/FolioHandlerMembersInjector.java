/*
 * Fills the analytics field of a FolioHandler from a provider, asking it once on each
 * injectMembers call; the constructor is private, so create is the only way to build one.
 */
package com.ralsavia.folioreader;

import com.ralsavia.reader.analytics.AnalyticsTracker;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FolioHandlerMembersInjector implements MembersInjector<FolioHandler> {
    private final Provider<AnalyticsTracker> analyticsProvider;

    private FolioHandlerMembersInjector(Provider<AnalyticsTracker> analyticsProvider) {
        this.analyticsProvider = analyticsProvider;
    }

    public static MembersInjector<FolioHandler> create(Provider<AnalyticsTracker> analyticsProvider) {
        return new FolioHandlerMembersInjector(analyticsProvider);
    }

    @Override
    public void injectMembers(FolioHandler instance) {
        // A null instance throws before the provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.analytics = analyticsProvider.get();
    }
}
