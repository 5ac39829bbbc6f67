/*
 * Each get() calls ApplicationModule.provideSubscriptionStore, which constructs a new
 * SubscriptionStore without arguments. Preconditions.checkNotNull turns a null result into a
 * NullPointerException carrying a fixed message.
 */
package com.ralsavia.paperlitsp.di.factory;

import com.ralsavia.reader.model.subscription.store.SubscriptionStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SubscriptionStoreFactory implements Factory<SubscriptionStore> {
  private final ApplicationModule module;

  public SubscriptionStoreFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SubscriptionStore get() {
    return Preconditions.checkNotNull(
        module.provideSubscriptionStore(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SubscriptionStore> create(ApplicationModule module) {
    return new SubscriptionStoreFactory(module);
  }
}
