/*
 * Dagger members injector for ActivityTracker. The constructor or create keeps one provider each
 * for the state, preferences and analytics fields, and injectMembers assigns a fresh get() result
 * to each, in that order, every time it runs.
 */
package com.ralsavia.reader;

import dagger.MembersInjector;

import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.preferences.PreferencesManager;
import com.ralsavia.reader.util.StateManager;

import javax.inject.Provider;

public final class ActivityTrackerMembersInjector implements MembersInjector<ActivityTracker> {
  private final Provider<StateManager> stateProvider;

  private final Provider<PreferencesManager> preferencesProvider;

  private final Provider<AnalyticsTracker> analyticsProvider;

  public ActivityTrackerMembersInjector(Provider<StateManager> stateProvider, Provider<PreferencesManager> preferencesProvider, Provider<AnalyticsTracker> analyticsProvider) {  
    // These null checks are active only when the JVM runs with assertions enabled.
    assert stateProvider != null;
    this.stateProvider = stateProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<ActivityTracker> create(Provider<StateManager> stateProvider, Provider<PreferencesManager> preferencesProvider, Provider<AnalyticsTracker> analyticsProvider) {  
      return new ActivityTrackerMembersInjector(stateProvider, preferencesProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(ActivityTracker instance) {
    // A null tracker raises NullPointerException before any provider is asked for a value. If a
    // provider throws, the fields after it keep their previous values.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.state = stateProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.analytics = analyticsProvider.get();
  }
}
