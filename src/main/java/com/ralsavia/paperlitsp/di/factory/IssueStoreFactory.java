/*
 * Each get() forwards to ApplicationModule.provideIssueStore, which builds a new IssueStore around
 * the application. Preconditions.checkNotNull rejects a null result with a NullPointerException.
 */
package com.ralsavia.paperlitsp.di.factory;

import com.ralsavia.paperlitsp.issue.IssueStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IssueStoreFactory implements Factory<IssueStore> {
  private final ApplicationModule module;

  public IssueStoreFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IssueStore get() {
    return Preconditions.checkNotNull(
        module.provideIssueStore(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IssueStore> create(ApplicationModule module) {
    return new IssueStoreFactory(module);
  }
}
