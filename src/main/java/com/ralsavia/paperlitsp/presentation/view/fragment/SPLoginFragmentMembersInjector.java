package com.ralsavia.paperlitsp.presentation.view.fragment;

import dagger.MembersInjector;
import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.navigation.ReaderNavigator;
import javax.inject.Provider;

/**
 * Assigns the reader navigator and analytics tracker of an SPLoginFragment from two providers;
 * create is an alias for the constructor.
 */
public final class SPLoginFragmentMembersInjector implements MembersInjector<SPLoginFragment> {
  private final Provider<ReaderNavigator> readerNavigatorProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public SPLoginFragmentMembersInjector(Provider<ReaderNavigator> readerNavigatorProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    // Checked only when Java assertions are enabled.
    assert readerNavigatorProvider != null;
    this.readerNavigatorProvider = readerNavigatorProvider;
    assert analyticsTrackerProvider != null;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<SPLoginFragment> create(Provider<ReaderNavigator> readerNavigatorProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new SPLoginFragmentMembersInjector(readerNavigatorProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(SPLoginFragment instance) {
    // The null check runs first, so a null fragment never triggers a provider lookup.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both providers are queried on every injection, so injecting the same fragment twice replaces
    // both fields with whatever the providers return at that time.
    instance.readerNavigator = readerNavigatorProvider.get();
    instance.analyticsTracker = analyticsTrackerProvider.get();
  }
}
