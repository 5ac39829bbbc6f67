/*
 * Fills OpenFirstIssueAction's three package-private fields, reader, issueStore and userSession,
 * from the providers given to create or the constructor.
 */
package com.ralsavia.paperlitsp.action;

import com.ralsavia.paperlitcore.session.UserSession;
import com.ralsavia.paperlitsp.domain.interactor.IssueLoader;
import com.ralsavia.reader.navigation.ReaderNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OpenFirstIssueActionMembersInjector implements MembersInjector<OpenFirstIssueAction> {
  private final Provider<ReaderNavigator> readerProvider;

  private final Provider<IssueLoader> issueStoreProvider;

  private final Provider<UserSession> userSessionProvider;

  public OpenFirstIssueActionMembersInjector(Provider<ReaderNavigator> readerProvider, Provider<IssueLoader> issueStoreProvider, Provider<UserSession> userSessionProvider) {
    // Each assert checks its provider only when assertions are enabled; with them off, a null
    // provider is stored and fails with a NullPointerException the first time injectMembers calls
    // get on it.
    assert readerProvider != null;
    this.readerProvider = readerProvider;
    assert issueStoreProvider != null;
    this.issueStoreProvider = issueStoreProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<OpenFirstIssueAction> create(Provider<ReaderNavigator> readerProvider, Provider<IssueLoader> issueStoreProvider, Provider<UserSession> userSessionProvider) {
      return new OpenFirstIssueActionMembersInjector(readerProvider, issueStoreProvider, userSessionProvider);
  }

  @Override
  public void injectMembers(OpenFirstIssueAction instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Values are fetched in field order on every call, so each injection receives what the
    // providers return at that moment.
    instance.reader = readerProvider.get();
    instance.issueStore = issueStoreProvider.get();
    instance.userSession = userSessionProvider.get();
  }
}
