/*
 * Supplies a PageGestureDetector with the link handler and analytics tracker that its tap handlers
 * use later; the constructor or create keeps both providers, and injectMembers copies one value
 * from each into the detector's package-visible fields.
 */
package com.ralsavia.reader.pdf.gesture;

import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.navigation.LinkHandler;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PageGestureDetectorMembersInjector implements MembersInjector<PageGestureDetector> {
  private final Provider<LinkHandler> linkHandlerProvider;
  private final Provider<AnalyticsTracker> analyticsProvider;

  public PageGestureDetectorMembersInjector(Provider<LinkHandler> linkHandlerProvider, Provider<AnalyticsTracker> analyticsProvider) {  
    assert linkHandlerProvider != null;
    this.linkHandlerProvider = linkHandlerProvider;  
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<PageGestureDetector> create(Provider<LinkHandler> linkHandlerProvider, Provider<AnalyticsTracker> analyticsProvider) {  
    return new PageGestureDetectorMembersInjector(linkHandlerProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(PageGestureDetector instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields are assigned on every call, so injecting twice replaces the earlier values with
    // whatever the providers return now.
    instance.linkHandler = linkHandlerProvider.get();
    instance.analytics = analyticsProvider.get();
  }
}
