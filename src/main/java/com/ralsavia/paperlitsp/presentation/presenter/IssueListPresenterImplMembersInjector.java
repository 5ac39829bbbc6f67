/*
 * Sets the repository and mapper fields of an already built IssueListPresenterImpl from two
 * providers. Each injectMembers call asks both providers again, so the instances the fields
 * receive depend on how the providers are scoped.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import com.ralsavia.paperlitsp.domain.interactor.PublicationRepository;
import com.ralsavia.paperlitsp.presentation.mapping.PublicationMapper;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector. It fills the package-private fields of an
 * existing instance.
 */
public final class IssueListPresenterImplMembersInjector implements MembersInjector<IssueListPresenterImpl> {
  private final Provider<PublicationRepository> repositoryProvider;
  private final Provider<PublicationMapper> mapperProvider;

  public IssueListPresenterImplMembersInjector(Provider<PublicationRepository> repositoryProvider,
      Provider<PublicationMapper> mapperProvider) {
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
  }

  public static MembersInjector<IssueListPresenterImpl> create(Provider<PublicationRepository> repositoryProvider,
      Provider<PublicationMapper> mapperProvider) {
    return new IssueListPresenterImplMembersInjector(repositoryProvider, mapperProvider);
  }

  @Override
  public void injectMembers(IssueListPresenterImpl instance) {
    // A null target fails at once with a NullPointerException, before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // These fields are package-private, so writing them directly requires this class to sit in the
    // presenter's package.
    instance.repository = repositoryProvider.get();
    instance.mapper = mapperProvider.get();
  }
}
