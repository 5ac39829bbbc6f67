/*
 * Builds an IssueNavigator on each get(). It first pulls a ReaderNavigator from its provider, then
 * hands it to ApplicationModule.provideIssueNavigator, which creates a new IssueNavigator around
 * the application and that navigator. A null result is rejected with a NullPointerException.
 */
package com.ralsavia.paperlitsp.di.factory;

import com.ralsavia.paperlitsp.presentation.presenter.IssueNavigator;
import com.ralsavia.reader.navigation.ReaderNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class IssueNavigatorFactory implements Factory<IssueNavigator> {
  private final ApplicationModule module;
  private final Provider<ReaderNavigator> readerNavigatorProvider;

  public IssueNavigatorFactory(
      ApplicationModule module,
      Provider<ReaderNavigator> readerNavigatorProvider) {
    assert module != null;
    this.module = module;
    assert readerNavigatorProvider != null;
    // The provider is kept rather than its value, so the ReaderNavigator is requested anew on
    // every get().
    this.readerNavigatorProvider = readerNavigatorProvider;
  }

  @Override
  public IssueNavigator get() {
    return Preconditions.checkNotNull(
        module.provideIssueNavigator(readerNavigatorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IssueNavigator> create(
      ApplicationModule module,
      Provider<ReaderNavigator> readerNavigatorProvider) {
    return new IssueNavigatorFactory(module, readerNavigatorProvider);
  }
}
