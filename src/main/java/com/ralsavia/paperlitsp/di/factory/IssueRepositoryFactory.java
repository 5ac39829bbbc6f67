/*
 * Each get() asks ApplicationModule.provideIssueRepository for a new ContextIssueRepository built
 * around the application. Preconditions.checkNotNull turns a null result into a
 * NullPointerException.
 */
package com.ralsavia.paperlitsp.di.factory;

import com.ralsavia.reader.model.archive.IssueRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IssueRepositoryFactory implements Factory<IssueRepository> {
  private final ApplicationModule module;

  public IssueRepositoryFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IssueRepository get() {
    return Preconditions.checkNotNull(
        module.provideIssueRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IssueRepository> create(ApplicationModule module) {
    return new IssueRepositoryFactory(module);
  }
}
