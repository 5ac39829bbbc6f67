package com.ralsavia.paperlitsp.presentation.view.fragment;

import dagger.MembersInjector;
import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.navigation.ReaderNavigator;
import javax.inject.Provider;

/**
 * Fills the navigator and analytics fields of an SPLoginFragment.
 */
public final class SPLoginFragmentMembersInjector implements MembersInjector<SPLoginFragment> {
  private final Provider<ReaderNavigator> readerConfigProvider;

  /**
   * bookmarkProvider supplies the AnalyticsTracker.
   */
  private final Provider<AnalyticsTracker> bookmarkProvider;

  public SPLoginFragmentMembersInjector(Provider<ReaderNavigator> readerConfigProvider,
      Provider<AnalyticsTracker> bookmarkProvider) {
    // Checked only with assertions enabled.
    assert readerConfigProvider != null;
    this.readerConfigProvider = readerConfigProvider;
    assert bookmarkProvider != null;
    this.bookmarkProvider = bookmarkProvider;
  }

  public static MembersInjector<SPLoginFragment> create(Provider<ReaderNavigator> readerConfigProvider,
      Provider<AnalyticsTracker> bookmarkProvider) {
    return new SPLoginFragmentMembersInjector(readerConfigProvider, bookmarkProvider);
  }

  @Override
  public void injectMembers(SPLoginFragment instance) {
    // A null fragment throws before either provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.readerNavigator = readerConfigProvider.get();
    instance.analyticsTracker = bookmarkProvider.get();
  }
}
