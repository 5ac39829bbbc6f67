/*
 * Supplies a CatalogStore by calling ApplicationModule.provideCatalogStore on each get(), which
 * constructs a new store without arguments. Preconditions.checkNotNull turns a null result into a
 * NullPointerException.
 */
package com.ralsavia.paperlitsp.di.factory;

import com.ralsavia.reader.model.catalog.store.CatalogStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CatalogStoreFactory implements Factory<CatalogStore> {
  private final ApplicationModule module;

  public CatalogStoreFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CatalogStore get() {
    return Preconditions.checkNotNull(
        module.provideCatalogStore(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CatalogStore> create(ApplicationModule module) {
    return new CatalogStoreFactory(module);
  }
}
