/*
 * Supplies the IssueListPresenter that ApplicationModule obtains through
 * IssueListPresenterImpl.getInstance, calling the module on every get(). A null result is turned
 * into a NullPointerException by Preconditions.checkNotNull.
 */
package com.ralsavia.paperlitsp.di.factory;

import com.ralsavia.paperlitsp.presentation.presenter.IssueListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IssueListPresenterFactory implements Factory<IssueListPresenter> {
  private final ApplicationModule module;

  public IssueListPresenterFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IssueListPresenter get() {
    return Preconditions.checkNotNull(
        module.provideIssueListPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IssueListPresenter> create(ApplicationModule module) {
    return new IssueListPresenterFactory(module);
  }
}
