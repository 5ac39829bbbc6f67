/*
 * Sets the configuration, reader navigator and asset loader fields of a PurchaseRestoreFragment
 * from three providers. The static create method only forwards to the constructor, and
 * injectMembers must run before the fragment reads those fields.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import dagger.MembersInjector;
import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.reader.navigation.ReaderNavigator;
import com.ralsavia.reader.util.drawable.AssetDrawableLoader;
import javax.inject.Provider;

public final class PurchaseRestoreFragmentMembersInjector
    implements MembersInjector<PurchaseRestoreFragment> {
  private final Provider<AppConfiguration> configurationProvider;

  private final Provider<ReaderNavigator> readerProvider;

  private final Provider<AssetDrawableLoader> dataProvider;

  public PurchaseRestoreFragmentMembersInjector(
      Provider<AppConfiguration> configurationProvider,
      Provider<ReaderNavigator> readerProvider,
      Provider<AssetDrawableLoader> dataProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, inside injectMembers.
    assert configurationProvider != null;
    this.configurationProvider = configurationProvider;
    assert readerProvider != null;
    this.readerProvider = readerProvider;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
  }

  public static MembersInjector<PurchaseRestoreFragment> create(
      Provider<AppConfiguration> configurationProvider,
      Provider<ReaderNavigator> readerProvider,
      Provider<AssetDrawableLoader> dataProvider) {
    return new PurchaseRestoreFragmentMembersInjector(configurationProvider, readerProvider, dataProvider);
  }

  @Override
  public void injectMembers(PurchaseRestoreFragment instance) {
    // A null fragment fails before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks every provider again; whether fragments share the values depends on how the
    // providers are bound.
    instance.configuration = configurationProvider.get();
    instance.readerNavigator = readerProvider.get();
    instance.assetLoader = dataProvider.get();
  }
}
