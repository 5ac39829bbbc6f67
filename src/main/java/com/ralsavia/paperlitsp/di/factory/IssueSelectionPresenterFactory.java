/*
 * Supplies an IssueSelectionPresenter by calling ApplicationModule.provideIssueSelectionPresenter
 * on every get(), which constructs a new presenter with no arguments. A null result throws
 * NullPointerException with a fixed message.
 */
package com.ralsavia.paperlitsp.di.factory;

import com.ralsavia.paperlitsp.presentation.presenter.IssueSelectionPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IssueSelectionPresenterFactory implements Factory<IssueSelectionPresenter> {
  private final ApplicationModule module;

  public IssueSelectionPresenterFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IssueSelectionPresenter get() {
    return Preconditions.checkNotNull(
        module.provideIssueSelectionPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IssueSelectionPresenter> create(ApplicationModule module) {
    return new IssueSelectionPresenterFactory(module);
  }
}
