/*
 * Sets the one injected field, reader, of a NewsstandSearchAction. The action's constructor calls
 * ActionInjector.inject(this), which builds this injector over the graph's readerNavigator, so
 * reader is set before execute resets navigation and shows search.
 */
package com.ralsavia.paperlitsp.action;

import com.ralsavia.reader.navigation.ReaderNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the single reader field of NewsstandSearchAction from its provider.
 */
public final class NewsstandSearchActionMembersInjector implements MembersInjector<NewsstandSearchAction> {
  private final Provider<ReaderNavigator> readerProvider;

  public NewsstandSearchActionMembersInjector(Provider<ReaderNavigator> readerProvider) {
    assert readerProvider != null;
    this.readerProvider = readerProvider;
  }

  public static MembersInjector<NewsstandSearchAction> create(Provider<ReaderNavigator> readerProvider) {
      return new NewsstandSearchActionMembersInjector(readerProvider);
  }

  @Override
  public void injectMembers(NewsstandSearchAction instance) {
    // A null target is rejected with an explicit message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // reader has no access modifier, so this assignment works only from the same package.
    instance.reader = readerProvider.get();
  }
}
