/*
 * Assigns AccountAction's reader field from a ReaderNavigator provider; create and the constructor
 * only store the provider, and injectMembers asks it for a value on each call.
 */
package com.ralsavia.paperlitsp.action;

import com.ralsavia.reader.navigation.ReaderNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the single reader field of AccountAction from its provider.
 */
public final class AccountActionMembersInjector implements MembersInjector<AccountAction> {
  private final Provider<ReaderNavigator> readerProvider;

  public AccountActionMembersInjector(Provider<ReaderNavigator> readerProvider) {
    assert readerProvider != null;
    this.readerProvider = readerProvider;
  }

  public static MembersInjector<AccountAction> create(Provider<ReaderNavigator> readerProvider) {
      return new AccountActionMembersInjector(readerProvider);
  }

  @Override
  public void injectMembers(AccountAction instance) {
    // A null target fails with a NullPointerException before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.reader = readerProvider.get();
  }
}
