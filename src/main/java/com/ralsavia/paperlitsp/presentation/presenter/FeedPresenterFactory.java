/*
 * Dagger factory that builds a new FeedPresenter on each get call, with the repository the
 * provider returns at that moment; create only wraps the constructor, whose assert rejects a null
 * provider when assertions are enabled.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import com.ralsavia.paperlitsp.domain.interactor.FeedRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FeedPresenterFactory implements Factory<FeedPresenter> {
  private final Provider<FeedRepository> repositoryProvider;

  public FeedPresenterFactory(Provider<FeedRepository> repositoryProvider) {
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override public FeedPresenter get() {
    return new FeedPresenter(repositoryProvider.get());
  }

  public static Factory<FeedPresenter> create(Provider<FeedRepository> repositoryProvider) {
    return new FeedPresenterFactory(repositoryProvider);
  }
}
