/*
 * Fills the navigator and publicationListUseCase fields of a ShowPublicationsCommand.
 * ActionInjector creates it over the graph's readerNavigator and publicationRepository, in that
 * order, from within the command's constructor, so both fields are set before execute starts the
 * load.
 */
package com.ralsavia.paperlitsp.action;

import com.ralsavia.paperlitsp.domain.interactor.PublicationRepository;
import com.ralsavia.reader.navigation.ReaderNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShowPublicationsCommandMembersInjector implements MembersInjector<ShowPublicationsCommand> {
  private final Provider<ReaderNavigator> readerProvider;

  private final Provider<PublicationRepository> storeProvider;

  /**
   * Parameters are taken by position, reader first and repository second; the asserts check for
   * null only when assertions are enabled.
   */
  public ShowPublicationsCommandMembersInjector(Provider<ReaderNavigator> readerProvider, Provider<PublicationRepository> storeProvider) {
    assert readerProvider != null;
    this.readerProvider = readerProvider;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
  }

  public static MembersInjector<ShowPublicationsCommand> create(Provider<ReaderNavigator> readerProvider, Provider<PublicationRepository> storeProvider) {
      return new ShowPublicationsCommandMembersInjector(readerProvider, storeProvider);
  }

  @Override
  public void injectMembers(ShowPublicationsCommand instance) {
    // A null command throws before either provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Field names differ from provider names. navigator takes the reader and
    // publicationListUseCase takes the PublicationRepository, so keep this mapping when renaming either
    // side.
    instance.navigator = readerProvider.get();
    instance.publicationListUseCase = storeProvider.get();
  }
}
