package com.ralsavia.paperlitsp.presentation.view.fragment;

import javax.inject.Provider;

import dagger.MembersInjector;
import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.navigation.ReaderNavigator;

/**
 * Fills the two fields that BaseFragment.onCreate needs through ActionInjector. Each call queries
 * both providers again.
 */
public final class BaseFragmentMembersInjector implements MembersInjector<BaseFragment> {
    private final Provider<ReaderNavigator> readerTrackerProvider;
    private final Provider<AnalyticsTracker> ralsaviaSessionProvider;

    /**
     * Non-null providers are enforced only when assertions are enabled.
     */
    public BaseFragmentMembersInjector(Provider<ReaderNavigator> readerTrackerProvider, Provider<AnalyticsTracker> ralsaviaSessionProvider) {
        assert readerTrackerProvider != null;
        this.readerTrackerProvider = readerTrackerProvider;
        assert ralsaviaSessionProvider != null;
        this.ralsaviaSessionProvider = ralsaviaSessionProvider;
    }

    public static MembersInjector<BaseFragment> create(Provider<ReaderNavigator> readerTrackerProvider, Provider<AnalyticsTracker> ralsaviaSessionProvider) {
        return new BaseFragmentMembersInjector(readerTrackerProvider, ralsaviaSessionProvider);
    }

    @Override
    public void injectMembers(BaseFragment instance) {
        // A null target is rejected before either provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.readerTracker = readerTrackerProvider.get();
        instance.ralsaviaSession = ralsaviaSessionProvider.get();
    }
}
