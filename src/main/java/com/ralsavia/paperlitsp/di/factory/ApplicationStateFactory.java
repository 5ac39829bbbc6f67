/*
 * Produces an ApplicationState on demand. get() pulls an AppConfiguration and then a DomainService
 * from its two providers, passes them to provideApplicationState, and turns a null result into a
 * NullPointerException carrying a fixed message.
 */
package com.ralsavia.paperlitsp.di.factory;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitcore.domain.DomainService;
import com.ralsavia.reader.ApplicationState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies ApplicationState. Each get() makes the module read the display metrics again before it
 * calls ApplicationState.create.
 */
public final class ApplicationStateFactory implements Factory<ApplicationState> {
  private final ApplicationModule module;
  private final Provider<AppConfiguration> configurationProvider;
  private final Provider<DomainService> domainProvider;

  public ApplicationStateFactory(
      ApplicationModule module,
      Provider<AppConfiguration> configurationProvider,
      Provider<DomainService> domainProvider) {
    // These asserts only run when Java assertions are enabled; otherwise a null argument is stored
    // as-is and only fails at the first get().
    assert module != null;
    this.module = module;
    assert configurationProvider != null;
    this.configurationProvider = configurationProvider;
    assert domainProvider != null;
    this.domainProvider = domainProvider;
  }

  @Override
  public ApplicationState get() {
    // No ApplicationState is kept here, so two get() calls make two create calls, each fetching
    // its dependencies from the providers again.
    return Preconditions.checkNotNull(
        module.provideApplicationState(
            configurationProvider.get(),
            domainProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApplicationState> create(
      ApplicationModule module,
      Provider<AppConfiguration> configurationProvider,
      Provider<DomainService> domainProvider) {
    return new ApplicationStateFactory(module, configurationProvider, domainProvider);
  }
}
