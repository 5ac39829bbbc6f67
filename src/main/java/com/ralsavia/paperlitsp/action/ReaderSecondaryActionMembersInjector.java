package com.ralsavia.paperlitsp.action;

import com.ralsavia.reader.navigation.ReaderNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the single reader field of ReaderSecondaryAction from its provider.
 */
public final class ReaderSecondaryActionMembersInjector implements MembersInjector<ReaderSecondaryAction> {
  private final Provider<ReaderNavigator> readerProvider;

  public ReaderSecondaryActionMembersInjector(Provider<ReaderNavigator> readerProvider) {
    assert readerProvider != null;
    this.readerProvider = readerProvider;
  }

  public static MembersInjector<ReaderSecondaryAction> create(Provider<ReaderNavigator> readerProvider) {
      return new ReaderSecondaryActionMembersInjector(readerProvider);
  }

  @Override
  public void injectMembers(ReaderSecondaryAction instance) {
    // A null target is rejected with an explicit message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.reader = readerProvider.get();
  }
}
