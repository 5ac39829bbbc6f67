package com.ralsavia.paperlitsp.presentation.view.fragment;

import javax.inject.Provider;

import dagger.MembersInjector;
import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.navigation.ReaderNavigator;

/**
 * Fills readerTracker and ralsaviaSession on WebContentLiveFragment, the same two fields that
 * BaseFragmentMembersInjector fills on BaseFragment.
 */
public final class WebContentLiveFragmentMembersInjector implements MembersInjector<WebContentLiveFragment> {
    private final Provider<ReaderNavigator> readerTrackerProvider;
    private final Provider<AnalyticsTracker> ralsaviaSessionProvider;

    /**
     * Non-null providers are enforced only when assertions are enabled.
     */
    public WebContentLiveFragmentMembersInjector(Provider<ReaderNavigator> readerTrackerProvider, Provider<AnalyticsTracker> ralsaviaSessionProvider) {
        assert readerTrackerProvider != null;
        this.readerTrackerProvider = readerTrackerProvider;
        assert ralsaviaSessionProvider != null;
        this.ralsaviaSessionProvider = ralsaviaSessionProvider;
    }

    public static MembersInjector<WebContentLiveFragment> create(Provider<ReaderNavigator> readerTrackerProvider, Provider<AnalyticsTracker> ralsaviaSessionProvider) {
        return new WebContentLiveFragmentMembersInjector(readerTrackerProvider, ralsaviaSessionProvider);
    }

    @Override
    public void injectMembers(WebContentLiveFragment instance) {
        // A null target is rejected before either provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.readerTracker = readerTrackerProvider.get();
        instance.ralsaviaSession = ralsaviaSessionProvider.get();
    }
}
