/*
 * Supplies an AnalyticsTracker by calling ApplicationModule.provideAnalytics on each get(), which
 * builds a new tracker around the application. A null result becomes a NullPointerException
 * through Preconditions.checkNotNull.
 */
package com.ralsavia.paperlitsp.di.factory;

import com.ralsavia.reader.analytics.AnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsFactory implements Factory<AnalyticsTracker> {
  private final ApplicationModule module;

  public AnalyticsFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AnalyticsTracker get() {
    return Preconditions.checkNotNull(
        module.provideAnalytics(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnalyticsTracker> create(ApplicationModule module) {
    return new AnalyticsFactory(module);
  }
}
