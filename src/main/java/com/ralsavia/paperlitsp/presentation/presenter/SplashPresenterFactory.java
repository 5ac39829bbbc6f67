/*
 * Dagger factory that builds a new SplashPresenter on every get, asking each of the three
 * providers at that moment for the context, configuration and reader navigator. The constructor
 * asserts each provider is non-null, checked only when assertions are enabled; create merely wraps
 * it. Because the presenter's constructor calls disable, every instance from get starts with
 * retries disabled.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import android.content.Context;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.reader.navigation.ReaderNavigator;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SplashPresenterFactory implements Factory<SplashPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<AppConfiguration> configurationProvider;
  private final Provider<ReaderNavigator> navigatorProvider;

  public SplashPresenterFactory(Provider<Context> contextProvider,
      Provider<AppConfiguration> configurationProvider, Provider<ReaderNavigator> navigatorProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert configurationProvider != null;
    this.configurationProvider = configurationProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
  }

  @Override public SplashPresenter get() {
    return new SplashPresenter(contextProvider.get(), configurationProvider.get(), navigatorProvider.get());
  }

  public static Factory<SplashPresenter> create(Provider<Context> contextProvider,
      Provider<AppConfiguration> configurationProvider,
      Provider<ReaderNavigator> navigatorProvider) {
    return new SplashPresenterFactory(contextProvider, configurationProvider, navigatorProvider);
  }
}
