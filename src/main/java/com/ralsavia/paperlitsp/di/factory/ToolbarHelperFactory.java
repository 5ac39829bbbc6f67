/*
 * Supplies the ToolbarHelper that ApplicationModule fetches from ToolbarHelper.getInstance, asking
 * the module again on every get(). Preconditions.checkNotNull throws NullPointerException if a
 * null comes back.
 */
package com.ralsavia.paperlitsp.di.factory;

import com.ralsavia.paperlitsp.presentation.view.component.ToolbarHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ToolbarHelperFactory implements Factory<ToolbarHelper> {
  private final ApplicationModule module;

  public ToolbarHelperFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ToolbarHelper get() {
    return Preconditions.checkNotNull(
        module.provideToolbarHelper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ToolbarHelper> create(ApplicationModule module) {
    return new ToolbarHelperFactory(module);
  }
}
