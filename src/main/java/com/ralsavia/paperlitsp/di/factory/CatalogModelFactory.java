/*
 * Each get() forwards to ApplicationModule.provideCatalogModel, which creates a new
 * CatalogModelImpl for the application. Preconditions.checkNotNull rejects a null result with a
 * NullPointerException.
 */
package com.ralsavia.paperlitsp.di.factory;

import com.ralsavia.reader.model.CatalogModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CatalogModelFactory implements Factory<CatalogModel> {
  private final ApplicationModule module;

  public CatalogModelFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CatalogModel get() {
    return Preconditions.checkNotNull(
        module.provideCatalogModel(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CatalogModel> create(ApplicationModule module) {
    return new CatalogModelFactory(module);
  }
}
