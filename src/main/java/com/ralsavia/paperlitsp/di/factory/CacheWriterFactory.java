/*
 * Supplies a CacheWriter by calling ApplicationModule.provideCacheWriter on every get(), which
 * builds a new writer around the application. A null result throws NullPointerException with a
 * fixed message.
 */
package com.ralsavia.paperlitsp.di.factory;

import com.ralsavia.reader.util.CacheWriter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CacheWriterFactory implements Factory<CacheWriter> {
  private final ApplicationModule module;

  public CacheWriterFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CacheWriter get() {
    return Preconditions.checkNotNull(
        module.provideCacheWriter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CacheWriter> create(ApplicationModule module) {
    return new CacheWriterFactory(module);
  }
}
