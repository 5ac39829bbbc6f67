/*
 * Assigns a CreditsDialogFragment's userConfiguration, a ColorManager, and its configuration, an
 * AppConfiguration, from two providers. Construction, directly or through create, takes the
 * providers in that order, and a swapped pair fails to compile because the two provider types
 * differ. injectMembers checks the instance for null, then calls get() on each provider once,
 * userConfiguration first.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import dagger.MembersInjector;
import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitcore.configuration.ColorManager;
import javax.inject.Provider;

public final class CreditsDialogFragmentMembersInjector
    implements MembersInjector<CreditsDialogFragment> {
  private final Provider<ColorManager> userConfigurationProvider;

  private final Provider<AppConfiguration> configurationProvider;

  public CreditsDialogFragmentMembersInjector(
      Provider<ColorManager> userConfigurationProvider,
      Provider<AppConfiguration> configurationProvider) {
    // These asserts run only with Java assertions enabled, so in a normal run a null provider is
    // not caught here.
    assert userConfigurationProvider != null;
    this.userConfigurationProvider = userConfigurationProvider;
    assert configurationProvider != null;
    this.configurationProvider = configurationProvider;
  }

  public static MembersInjector<CreditsDialogFragment> create(
      Provider<ColorManager> userConfigurationProvider,
      Provider<AppConfiguration> configurationProvider) {
    return new CreditsDialogFragmentMembersInjector(
        userConfigurationProvider, configurationProvider);
  }

  @Override
  public void injectMembers(CreditsDialogFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userConfiguration = userConfigurationProvider.get();
    instance.configuration = configurationProvider.get();
  }
}
