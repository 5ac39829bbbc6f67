/*
 * Populates an SSOProfileFragment with a CachePresenter, an AppConfiguration, an
 * AssetDrawableLoader and a ThemeAwarePresenter, each from its own provider. The CachePresenter
 * lands in the presenter field and the ThemeAwarePresenter in viewModel, so the two presenter
 * types stay in separate fields. create forwards to the constructor.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import dagger.MembersInjector;
import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitsp.di.cache.profile.CachePresenter;
import com.ralsavia.paperlitsp.presentation.presenter.ThemeAwarePresenter;
import com.ralsavia.reader.util.drawable.AssetDrawableLoader;
import javax.inject.Provider;

public final class SSOProfileFragmentMembersInjector implements MembersInjector<SSOProfileFragment> {
  private final Provider<CachePresenter> presenterProvider;

  private final Provider<AppConfiguration> configProvider;

  private final Provider<AssetDrawableLoader> assetLoaderProvider;

  /**
   * viewModelProvider supplies the ThemeAwarePresenter.
   */
  private final Provider<ThemeAwarePresenter> viewModelProvider;

  public SSOProfileFragmentMembersInjector(
      Provider<CachePresenter> presenterProvider,
      Provider<AppConfiguration> configProvider,
      Provider<AssetDrawableLoader> assetLoaderProvider,
      Provider<ThemeAwarePresenter> viewModelProvider) {
    // These asserts take effect only with Java assertions enabled; otherwise a null provider is
    // kept until injectMembers dereferences it.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert assetLoaderProvider != null;
    this.assetLoaderProvider = assetLoaderProvider;
    assert viewModelProvider != null;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<SSOProfileFragment> create(
      Provider<CachePresenter> presenterProvider,
      Provider<AppConfiguration> configProvider,
      Provider<AssetDrawableLoader> assetLoaderProvider,
      Provider<ThemeAwarePresenter> viewModelProvider) {
    return new SSOProfileFragmentMembersInjector(presenterProvider, configProvider, assetLoaderProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(SSOProfileFragment instance) {
    // Checked before any provider call, so a null target leaves every provider untouched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigned in declaration order; a failing get() leaves earlier fields set and later ones
    // unchanged, and a repeat injection overwrites all four.
    instance.presenter = presenterProvider.get();
    instance.configuration = configProvider.get();
    instance.assetLoader = assetLoaderProvider.get();
    instance.viewModel = viewModelProvider.get();
  }
}
