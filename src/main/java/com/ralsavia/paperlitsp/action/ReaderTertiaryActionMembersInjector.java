package com.ralsavia.paperlitsp.action;

import com.ralsavia.reader.navigation.ReaderNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the single reader field of ReaderTertiaryAction from its provider.
 */
public final class ReaderTertiaryActionMembersInjector implements MembersInjector<ReaderTertiaryAction> {
  private final Provider<ReaderNavigator> readerProvider;

  public ReaderTertiaryActionMembersInjector(Provider<ReaderNavigator> readerProvider) {
    assert readerProvider != null;
    this.readerProvider = readerProvider;
  }

  public static MembersInjector<ReaderTertiaryAction> create(Provider<ReaderNavigator> readerProvider) {
      return new ReaderTertiaryActionMembersInjector(readerProvider);
  }

  @Override
  public void injectMembers(ReaderTertiaryAction instance) {
    // A null target is rejected with an explicit message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.reader = readerProvider.get();
  }
}
