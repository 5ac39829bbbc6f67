/*
 * Adapts ApplicationModule.provideColorManager to the Factory interface. get() forwards to the
 * module and passes the result through Preconditions.checkNotNull, so a null ColorManager surfaces
 * as a NullPointerException with a fixed message instead of reaching callers.
 */
package com.ralsavia.paperlitsp.di.factory;

import com.ralsavia.paperlitcore.configuration.ColorManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies ColorManager, built by provideColorManager as a new ColorManagerImpl on every get().
 */
public final class ColorManagerFactory implements Factory<ColorManager> {
  private final ApplicationModule module;

  public ColorManagerFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ColorManager get() {
    return Preconditions.checkNotNull(
        module.provideColorManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ColorManager> create(ApplicationModule module) {
    return new ColorManagerFactory(module);
  }
}
