/*
 * Dagger members injector that sets a BaseFragment's readerNavigator and analyticsTracker from the
 * two providers it holds, calling get on each provider once per injection. The static create
 * factory only forwards to the constructor.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import javax.inject.Provider;

import dagger.MembersInjector;
import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.navigation.ReaderNavigator;

public final class BaseFragmentMembersInjector implements MembersInjector<BaseFragment> {
    private final Provider<ReaderNavigator> readerNavigatorProvider;
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;

    public BaseFragmentMembersInjector(Provider<ReaderNavigator> readerNavigatorProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
        // The asserts only act when assertions are enabled. Otherwise a null provider is kept, and
        // the error appears later in injectMembers.
        assert readerNavigatorProvider != null;
        this.readerNavigatorProvider = readerNavigatorProvider;
        assert analyticsTrackerProvider != null;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }

    public static MembersInjector<BaseFragment> create(Provider<ReaderNavigator> readerNavigatorProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
        return new BaseFragmentMembersInjector(readerNavigatorProvider, analyticsTrackerProvider);
    }

    @Override
    public void injectMembers(BaseFragment instance) {
        // A null instance throws before either provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Assigned in field order, so a throwing analyticsTrackerProvider leaves readerNavigator
        // already set.
        instance.readerNavigator = readerNavigatorProvider.get();
        instance.analyticsTracker = analyticsTrackerProvider.get();
    }
}
