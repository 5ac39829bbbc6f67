/*
 * Injects a reader view: create() stores two providers, and injectMembers copies one value from
 * each into the view's package-visible link handler and analytics fields.
 */
package com.ralsavia.reader.pdf;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.navigation.LinkHandler;

/**
 * Sets the link handler and analytics tracker of a PPReaderView.
 */
public final class PPReaderViewMembersInjector implements MembersInjector<PPReaderView> {
  private final Provider<LinkHandler> linkHandlerProvider;

  private final Provider<AnalyticsTracker> analyticsProvider;

  public PPReaderViewMembersInjector(
      Provider<LinkHandler> linkHandlerProvider,
      Provider<AnalyticsTracker> analyticsProvider) {  
    // The asserts check only when assertions are enabled; without them a null provider is kept and
    // only fails when get() is called on it.
    assert linkHandlerProvider != null;
    this.linkHandlerProvider = linkHandlerProvider;    
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;  
  }

  public static MembersInjector<PPReaderView> create(
      Provider<LinkHandler> linkHandlerProvider,
      Provider<AnalyticsTracker> analyticsProvider) {  
    return new PPReaderViewMembersInjector(linkHandlerProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(PPReaderView instance) {
    // A null view is rejected before either field is assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.linkHandler = linkHandlerProvider.get();
    instance.analytics = analyticsProvider.get();
  }
}
