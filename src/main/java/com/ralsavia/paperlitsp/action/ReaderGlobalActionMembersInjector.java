package com.ralsavia.paperlitsp.action;

import com.ralsavia.reader.navigation.ReaderNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the single reader field of ReaderGlobalAction from its provider.
 */
public final class ReaderGlobalActionMembersInjector implements MembersInjector<ReaderGlobalAction> {
  private final Provider<ReaderNavigator> readerProvider;

  public ReaderGlobalActionMembersInjector(Provider<ReaderNavigator> readerProvider) {
    // This check runs only when assertions are enabled.
    assert readerProvider != null;
    this.readerProvider = readerProvider;
  }

  public static MembersInjector<ReaderGlobalAction> create(Provider<ReaderNavigator> readerProvider) {
      return new ReaderGlobalActionMembersInjector(readerProvider);
  }

  @Override
  public void injectMembers(ReaderGlobalAction instance) {
    // A null target is rejected with an explicit message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.reader = readerProvider.get();
  }
}
