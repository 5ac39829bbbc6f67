/*
 * Dagger members injector that sets a SubscriptionFragment's presenter and analyticsTracker from
 * two stored providers, calling get on each once per injectMembers call; create only forwards to
 * the constructor.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import javax.inject.Provider;

import dagger.MembersInjector;
import com.ralsavia.paperlitsp.presentation.presenter.ThemeAwarePresenter;
import com.ralsavia.reader.analytics.AnalyticsTracker;

public final class SubscriptionFragmentMembersInjector implements MembersInjector<SubscriptionFragment> {
    private final Provider<ThemeAwarePresenter> subscriptionProvider;
    private final Provider<AnalyticsTracker> ralsaviaSessionProvider;

    public SubscriptionFragmentMembersInjector(Provider<ThemeAwarePresenter> subscriptionProvider, Provider<AnalyticsTracker> ralsaviaSessionProvider) {
        // The asserts only act when assertions are enabled; otherwise a null provider is stored
        // and fails at injection.
        assert subscriptionProvider != null;
        this.subscriptionProvider = subscriptionProvider;
        assert ralsaviaSessionProvider != null;
        this.ralsaviaSessionProvider = ralsaviaSessionProvider;
    }

    public static MembersInjector<SubscriptionFragment> create(Provider<ThemeAwarePresenter> subscriptionProvider, Provider<AnalyticsTracker> ralsaviaSessionProvider) {
        return new SubscriptionFragmentMembersInjector(subscriptionProvider, ralsaviaSessionProvider);
    }

    @Override
    public void injectMembers(SubscriptionFragment instance) {
        // A null instance throws before either provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Provider and field names differ, so match them by type: subscriptionProvider supplies
        // the ThemeAwarePresenter for presenter, and ralsaviaSessionProvider supplies the
        // AnalyticsTracker.
        instance.presenter = subscriptionProvider.get();
        instance.analyticsTracker = ralsaviaSessionProvider.get();
    }
}
