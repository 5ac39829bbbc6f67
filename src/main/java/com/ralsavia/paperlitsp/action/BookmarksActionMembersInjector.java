/*
 * Fills BookmarksAction's reader and userSession fields from two providers; the fields are
 * package-private, which lets this class in the same package assign them directly.
 */
package com.ralsavia.paperlitsp.action;

import com.ralsavia.paperlitcore.session.UserSession;
import com.ralsavia.reader.navigation.ReaderNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookmarksActionMembersInjector implements MembersInjector<BookmarksAction> {
  private final Provider<ReaderNavigator> readerProvider;

  private final Provider<UserSession> userSessionProvider;

  public BookmarksActionMembersInjector(Provider<ReaderNavigator> readerProvider, Provider<UserSession> userSessionProvider) {
    // The asserts run only when Java assertions are enabled, so otherwise a null provider is
    // stored and fails with a NullPointerException when injectMembers calls get on it.
    assert readerProvider != null;
    this.readerProvider = readerProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<BookmarksAction> create(Provider<ReaderNavigator> readerProvider, Provider<UserSession> userSessionProvider) {
      return new BookmarksActionMembersInjector(readerProvider, userSessionProvider);
  }

  @Override
  public void injectMembers(BookmarksAction instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes whatever the providers return at that moment, reader first, then
    // userSession.
    instance.reader = readerProvider.get();
    instance.userSession = userSessionProvider.get();
  }
}
