/*
 * Sets ContactUsAction's package-private reader field from a ReaderNavigator provider, which
 * create and the constructor simply store.
 */
package com.ralsavia.paperlitsp.action;

import com.ralsavia.reader.navigation.ReaderNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the single reader field of ContactUsAction from its provider.
 */
public final class ContactUsActionMembersInjector implements MembersInjector<ContactUsAction> {
  private final Provider<ReaderNavigator> readerProvider;

  public ContactUsActionMembersInjector(Provider<ReaderNavigator> readerProvider) {
    // The assert is checked only when assertions are enabled; otherwise a null provider fails
    // later, inside injectMembers.
    assert readerProvider != null;
    this.readerProvider = readerProvider;
  }

  public static MembersInjector<ContactUsAction> create(Provider<ReaderNavigator> readerProvider) {
      return new ContactUsActionMembersInjector(readerProvider);
  }

  @Override
  public void injectMembers(ContactUsAction instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get again, so the target receives whatever the provider supplies at
    // that time.
    instance.reader = readerProvider.get();
  }
}
