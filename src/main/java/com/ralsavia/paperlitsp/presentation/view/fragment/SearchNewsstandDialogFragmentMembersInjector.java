/*
 * Wires a SearchNewsstandDialogFragment from two providers held since construction. create simply
 * forwards its arguments to the constructor, and each injectMembers call asks both providers
 * again.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import dagger.MembersInjector;
import com.ralsavia.paperlitsp.presentation.presenter.IssueNavigator;
import com.ralsavia.paperlitsp.presentation.presenter.SearchPresenter;
import javax.inject.Provider;

/**
 * Fills the search presenter and issue navigator fields of a SearchNewsstandDialogFragment.
 */
public final class SearchNewsstandDialogFragmentMembersInjector implements MembersInjector<SearchNewsstandDialogFragment> {
  private final Provider<SearchPresenter> searchPresenterProvider;

  private final Provider<IssueNavigator> issueNavigatorProvider;

  public SearchNewsstandDialogFragmentMembersInjector(
      Provider<SearchPresenter> searchPresenterProvider,
      Provider<IssueNavigator> issueNavigatorProvider) {
    // Enforced only with Java assertions enabled; otherwise a null provider fails on the first
    // injection.
    assert searchPresenterProvider != null;
    this.searchPresenterProvider = searchPresenterProvider;
    assert issueNavigatorProvider != null;
    this.issueNavigatorProvider = issueNavigatorProvider;
  }

  public static MembersInjector<SearchNewsstandDialogFragment> create(
      Provider<SearchPresenter> searchPresenterProvider,
      Provider<IssueNavigator> issueNavigatorProvider) {
    return new SearchNewsstandDialogFragmentMembersInjector(searchPresenterProvider, issueNavigatorProvider);
  }

  @Override
  public void injectMembers(SearchNewsstandDialogFragment instance) {
    // Throws before touching either provider, so nothing is fetched for a null fragment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The search presenter is set first; if its provider throws, issueNavigator stays as it was.
    instance.searchPresenter = searchPresenterProvider.get();
    instance.issueNavigator = issueNavigatorProvider.get();
  }
}
