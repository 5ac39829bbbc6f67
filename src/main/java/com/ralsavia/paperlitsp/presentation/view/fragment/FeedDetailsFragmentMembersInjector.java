/*
 * Injects four collaborators into a FeedDetailsFragment: a ReaderNavigator, an AnalyticsTracker,
 * the RalsaviaCore and a ColorManager. Providers are captured once at construction, and create
 * only calls the constructor. Each provider is asked for a value every time injectMembers runs, so
 * whether the fragment shares instances with other objects depends on how each provider is scoped.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import dagger.MembersInjector;
import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitcore.core.RalsaviaCore;
import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.navigation.ReaderNavigator;
import javax.inject.Provider;

/**
 * Sets reader, analyticsTracker, ralsaviaCore and userConfiguration on a FeedDetailsFragment from the
 * matching providers.
 */
public final class FeedDetailsFragmentMembersInjector implements MembersInjector<FeedDetailsFragment> {
  private final Provider<ReaderNavigator> readerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<RalsaviaCore> ralsaviaCoreProvider;

  private final Provider<ColorManager> userConfigurationProvider;

  public FeedDetailsFragmentMembersInjector(
      Provider<ReaderNavigator> readerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<RalsaviaCore> ralsaviaCoreProvider,
      Provider<ColorManager> userConfigurationProvider) {
    // These null checks depend on assertions being enabled at runtime.
    assert readerProvider != null;
    this.readerProvider = readerProvider;
    assert analyticsTrackerProvider != null;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    assert ralsaviaCoreProvider != null;
    this.ralsaviaCoreProvider = ralsaviaCoreProvider;
    assert userConfigurationProvider != null;
    this.userConfigurationProvider = userConfigurationProvider;
  }

  /**
   * Static factory taking the same argument order as the constructor.
   */
  public static MembersInjector<FeedDetailsFragment> create(
      Provider<ReaderNavigator> readerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<RalsaviaCore> ralsaviaCoreProvider,
      Provider<ColorManager> userConfigurationProvider) {
    return new FeedDetailsFragmentMembersInjector(
        readerProvider, analyticsTrackerProvider, ralsaviaCoreProvider, userConfigurationProvider);
  }

  @Override
  public void injectMembers(FeedDetailsFragment instance) {
    // A null instance throws before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run in this order, so a provider that throws leaves the later fields unset.
    instance.reader = readerProvider.get();
    instance.analyticsTracker = analyticsTrackerProvider.get();
    instance.ralsaviaCore = ralsaviaCoreProvider.get();
    instance.userConfiguration = userConfigurationProvider.get();
  }
}
