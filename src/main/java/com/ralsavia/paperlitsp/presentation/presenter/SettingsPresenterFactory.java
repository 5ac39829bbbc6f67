/*
 * Dagger factory that creates a new SettingsPresenter on each get, with the configuration the
 * provider returns at that call. create only wraps the constructor, and its assert rejects a null
 * provider only when assertions are enabled.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SettingsPresenterFactory implements Factory<SettingsPresenter> {
  private final Provider<AppConfiguration> configurationProvider;

  public SettingsPresenterFactory(Provider<AppConfiguration> configurationProvider) {
    assert configurationProvider != null;
    this.configurationProvider = configurationProvider;
  }

  @Override public SettingsPresenter get() {
    return new SettingsPresenter(configurationProvider.get());
  }

  public static Factory<SettingsPresenter> create(Provider<AppConfiguration> configurationProvider) {
    return new SettingsPresenterFactory(configurationProvider);
  }
}
