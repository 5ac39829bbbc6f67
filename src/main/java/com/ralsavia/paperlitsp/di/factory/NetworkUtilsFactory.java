/*
 * Supplies NetworkUtils by calling ApplicationModule.provideNetworkUtils on every get(), which
 * creates new utilities around the application. A null result throws NullPointerException through
 * Preconditions.checkNotNull.
 */
package com.ralsavia.paperlitsp.di.factory;

import com.ralsavia.reader.util.NetworkUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkUtilsFactory implements Factory<NetworkUtils> {
  private final ApplicationModule module;

  public NetworkUtilsFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public NetworkUtils get() {
    return Preconditions.checkNotNull(
        module.provideNetworkUtils(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NetworkUtils> create(ApplicationModule module) {
    return new NetworkUtilsFactory(module);
  }
}
