package com.ralsavia.paperlitsp.di.factory;

import android.support.v4.a.d_2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies d_2 by calling provideLocalBroadcastManager on every get().
 */
public final class LocalBroadcastManagerFactory implements Factory<d_2> {
  private final ApplicationModule module;

  public LocalBroadcastManagerFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public d_2 get() {
    // Throws NullPointerException if d_2.a returns null.
    return Preconditions.checkNotNull(
        module.provideLocalBroadcastManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<d_2> create(ApplicationModule module) {
    return new LocalBroadcastManagerFactory(module);
  }
}
