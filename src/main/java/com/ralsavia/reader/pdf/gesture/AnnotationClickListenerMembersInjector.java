/*
 * Sets the analytics tracker on an AnnotationClickListener after it has been constructed; the
 * constructor or create keeps the provider, and each injectMembers call assigns whatever that
 * provider returns at that moment.
 */
package com.ralsavia.reader.pdf.gesture;

import com.ralsavia.reader.analytics.AnalyticsTracker;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AnnotationClickListenerMembersInjector implements MembersInjector<AnnotationClickListener> {
  private final Provider<AnalyticsTracker> analyticsProvider;

  public AnnotationClickListenerMembersInjector(Provider<AnalyticsTracker> analyticsProvider) {  
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<AnnotationClickListener> create(Provider<AnalyticsTracker> analyticsProvider) {  
    return new AnnotationClickListenerMembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(AnnotationClickListener instance) {
    // A null target throws at once, before the provider is asked for a tracker.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analytics = analyticsProvider.get();
  }
}
