/*
 * Sets the AppConfiguration field of an SSOLoginFragment from a single provider; create forwards
 * to the constructor.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import dagger.MembersInjector;
import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import javax.inject.Provider;

public final class SSOLoginFragmentMembersInjector implements MembersInjector<SSOLoginFragment> {
  private final Provider<AppConfiguration> configProvider;

  public SSOLoginFragmentMembersInjector(Provider<AppConfiguration> configProvider) {
    // Enforced only when Java assertions are enabled.
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  public static MembersInjector<SSOLoginFragment> create(Provider<AppConfiguration> configProvider) {
    return new SSOLoginFragmentMembersInjector(configProvider);
  }

  @Override
  public void injectMembers(SSOLoginFragment instance) {
    // A null fragment throws before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is queried on every injection.
    instance.configuration = configProvider.get();
  }
}
