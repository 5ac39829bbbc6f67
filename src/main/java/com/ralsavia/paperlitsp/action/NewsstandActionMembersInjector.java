/*
 * Fills NewsstandAction's package-private reader and tracker fields from two providers kept since
 * construction.
 */
package com.ralsavia.paperlitsp.action;

import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.navigation.ReaderNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsstandActionMembersInjector implements MembersInjector<NewsstandAction> {
  private final Provider<ReaderNavigator> readerProvider;

  private final Provider<AnalyticsTracker> trackerProvider;

  public NewsstandActionMembersInjector(Provider<ReaderNavigator> readerProvider, Provider<AnalyticsTracker> trackerProvider) {
    // These asserts run only with assertions enabled; without them a null provider shows up as a
    // NullPointerException when injectMembers calls get on it.
    assert readerProvider != null;
    this.readerProvider = readerProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<NewsstandAction> create(Provider<ReaderNavigator> readerProvider, Provider<AnalyticsTracker> trackerProvider) {
      return new NewsstandActionMembersInjector(readerProvider, trackerProvider);
  }

  @Override
  public void injectMembers(NewsstandAction instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields are taken from their providers on each call, reader before tracker.
    instance.reader = readerProvider.get();
    instance.tracker = trackerProvider.get();
  }
}
