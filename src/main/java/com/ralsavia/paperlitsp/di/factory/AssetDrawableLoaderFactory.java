/*
 * On each get(), asks ApplicationModule for a new AssetDrawableLoader built from the application's
 * resources and assets. Preconditions.checkNotNull turns a null result into a
 * NullPointerException, so callers never receive null.
 */
package com.ralsavia.paperlitsp.di.factory;

import com.ralsavia.reader.util.drawable.AssetDrawableLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AssetDrawableLoaderFactory implements Factory<AssetDrawableLoader> {
  private final ApplicationModule module;

  public AssetDrawableLoaderFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AssetDrawableLoader get() {
    return Preconditions.checkNotNull(
        module.provideAssetDrawableLoader(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AssetDrawableLoader> create(ApplicationModule module) {
    return new AssetDrawableLoaderFactory(module);
  }
}
