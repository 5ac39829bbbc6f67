/*
 * Supplies the DialogHelper that ApplicationModule obtains from DialogHelper.getInstance, asking
 * the module again on every get(). Preconditions.checkNotNull throws NullPointerException if that
 * call returns null.
 */
package com.ralsavia.paperlitsp.di.factory;

import com.ralsavia.paperlitsp.presentation.view.component.DialogHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DialogHelperFactory implements Factory<DialogHelper> {
  private final ApplicationModule module;

  public DialogHelperFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public DialogHelper get() {
    return Preconditions.checkNotNull(
        module.provideDialogHelper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DialogHelper> create(ApplicationModule module) {
    return new DialogHelperFactory(module);
  }
}
