/*
 * Each get() calls ApplicationModule.provideDatabaseModel, which builds a new DatabaseModelImpl
 * around the application. A null result is rejected with a NullPointerException by
 * Preconditions.checkNotNull.
 */
package com.ralsavia.paperlitsp.di.factory;

import com.ralsavia.reader.model.DatabaseModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseModelFactory implements Factory<DatabaseModel> {
  private final ApplicationModule module;

  public DatabaseModelFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public DatabaseModel get() {
    return Preconditions.checkNotNull(
        module.provideDatabaseModel(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DatabaseModel> create(ApplicationModule module) {
    return new DatabaseModelFactory(module);
  }
}
