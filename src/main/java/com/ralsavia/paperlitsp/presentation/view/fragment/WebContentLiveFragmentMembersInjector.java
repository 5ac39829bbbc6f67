/*
 * Dagger members injector for WebContentLiveFragment that keeps a navigator provider and an
 * analytics provider and queries each once per injectMembers call; create only forwards to the
 * constructor.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import javax.inject.Provider;

import dagger.MembersInjector;
import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.navigation.ReaderNavigator;

/**
 * Fills readerNavigator and analyticsTracker on WebContentLiveFragment, the same two fields that
 * BaseFragmentMembersInjector fills on BaseFragment.
 */
public final class WebContentLiveFragmentMembersInjector implements MembersInjector<WebContentLiveFragment> {
    private final Provider<ReaderNavigator> readerNavigatorProvider;
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;

    public WebContentLiveFragmentMembersInjector(Provider<ReaderNavigator> readerNavigatorProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
        // The asserts only act when assertions are enabled; otherwise a null provider is stored
        // and fails inside injectMembers.
        assert readerNavigatorProvider != null;
        this.readerNavigatorProvider = readerNavigatorProvider;
        assert analyticsTrackerProvider != null;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }

    public static MembersInjector<WebContentLiveFragment> create(Provider<ReaderNavigator> readerNavigatorProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
        return new WebContentLiveFragmentMembersInjector(readerNavigatorProvider, analyticsTrackerProvider);
    }

    @Override
    public void injectMembers(WebContentLiveFragment instance) {
        // A null target throws before either provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Assigned directly, in this order, so a throwing analytics provider leaves
        // readerNavigator already set.
        instance.readerNavigator = readerNavigatorProvider.get();
        instance.analyticsTracker = analyticsTrackerProvider.get();
    }
}
