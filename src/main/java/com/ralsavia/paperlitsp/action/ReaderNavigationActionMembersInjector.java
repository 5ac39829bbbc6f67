package com.ralsavia.paperlitsp.action;

import com.ralsavia.reader.navigation.ReaderNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the single reader field of ReaderNavigationAction from its provider.
 */
public final class ReaderNavigationActionMembersInjector implements MembersInjector<ReaderNavigationAction> {
  private final Provider<ReaderNavigator> readerProvider;

  public ReaderNavigationActionMembersInjector(Provider<ReaderNavigator> readerProvider) {
    assert readerProvider != null;
    this.readerProvider = readerProvider;
  }

  public static MembersInjector<ReaderNavigationAction> create(Provider<ReaderNavigator> readerProvider) {
      return new ReaderNavigationActionMembersInjector(readerProvider);
  }

  @Override
  public void injectMembers(ReaderNavigationAction instance) {
    // A null target is rejected with an explicit message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.reader = readerProvider.get();
  }
}
