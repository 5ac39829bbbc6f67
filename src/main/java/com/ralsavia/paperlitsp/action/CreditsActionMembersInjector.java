/*
 * Sets CreditsAction's package-private reader field from a ReaderNavigator provider; the provider
 * is stored once and asked for a value on every injectMembers call.
 */
package com.ralsavia.paperlitsp.action;

import com.ralsavia.reader.navigation.ReaderNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the single reader field of CreditsAction from its provider.
 */
public final class CreditsActionMembersInjector implements MembersInjector<CreditsAction> {
  private final Provider<ReaderNavigator> readerProvider;

  public CreditsActionMembersInjector(Provider<ReaderNavigator> readerProvider) {
    assert readerProvider != null;
    this.readerProvider = readerProvider;
  }

  public static MembersInjector<CreditsAction> create(Provider<ReaderNavigator> readerProvider) {
      return new CreditsActionMembersInjector(readerProvider);
  }

  @Override
  public void injectMembers(CreditsAction instance) {
    // Injecting into null throws a NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.reader = readerProvider.get();
  }
}
