/*
 * Dagger members injector for CreditsModel. Its constructor or create stores three providers, and
 * injectMembers writes their current values into the model's package-visible fields.
 */
package com.ralsavia.paperlitsp.presentation.view.model;

import android.content.Context;

import dagger.MembersInjector;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.reader.util.drawable.AssetDrawableLoader;

import javax.inject.Provider;

/**
 * Fills the drawableLoader, context and configuration fields that CreditsModel's loaders read. Each call
 * fetches all three from their providers again.
 */
public final class CreditsModelMembersInjector implements MembersInjector<CreditsModel> {
  private final Provider<AssetDrawableLoader> drawableLoaderProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AppConfiguration> configurationProvider;

  public CreditsModelMembersInjector(Provider<AssetDrawableLoader> drawableLoaderProvider, Provider<Context> contextProvider, Provider<AppConfiguration> configurationProvider) {  
    // These null checks take effect only when assertions are enabled.
    assert drawableLoaderProvider != null;
    this.drawableLoaderProvider = drawableLoaderProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert configurationProvider != null;
    this.configurationProvider = configurationProvider;
  }

  public static MembersInjector<CreditsModel> create(Provider<AssetDrawableLoader> drawableLoaderProvider, Provider<Context> contextProvider, Provider<AppConfiguration> configurationProvider) {  
      return new CreditsModelMembersInjector(drawableLoaderProvider, contextProvider, configurationProvider);
  }

  @Override
  public void injectMembers(CreditsModel instance) {
    // A null model fails fast, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // CreditsModel's loaders read all three fields, so each must be non-null once injection ends;
    // a provider that throws leaves the later fields unset.
    instance.drawableLoader = drawableLoaderProvider.get();
    instance.context = contextProvider.get();
    instance.configuration = configurationProvider.get();
  }
}
