/*
 * Holds one ApplicationModule and forwards each get() to it; create() is a static shortcut for the
 * constructor. The module passed in must be non-null, which the assert checks only when assertions
 * are enabled, so otherwise a null module fails at the first get().
 */
package com.ralsavia.paperlitsp.di.factory;

import android.support.v4.content.LocalBroadcastManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the LocalBroadcastManager by calling provideLocalBroadcastManager on every get().
 */
public final class LocalBroadcastManagerFactory implements Factory<LocalBroadcastManager> {
  private final ApplicationModule module;

  public LocalBroadcastManagerFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public LocalBroadcastManager get() {
    // Throws NullPointerException if LocalBroadcastManager.getInstance returns null.
    return Preconditions.checkNotNull(
        module.provideLocalBroadcastManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocalBroadcastManager> create(ApplicationModule module) {
    return new LocalBroadcastManagerFactory(module);
  }
}
