package com.ralsavia.paperlitsp.presentation.view.fragment;

import dagger.MembersInjector;
import com.ralsavia.paperlitsp.presentation.presenter.AppListPresenter;
import com.ralsavia.paperlitsp.presentation.view.component.RecyclerHelper;
import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.navigation.ReaderNavigator;
import javax.inject.Provider;

/**
 * Fills the navigator, analytics, presenter and recycler helper fields of an SPAppListFragment.
 */
public final class SPAppListFragmentMembersInjector implements MembersInjector<SPAppListFragment> {
  private final Provider<ReaderNavigator> readerConfigProvider;

  /**
   * bookmarkProvider supplies the AnalyticsTracker and readerConfigProvider supplies the
   * ReaderNavigator.
   */
  private final Provider<AnalyticsTracker> bookmarkProvider;

  private final Provider<AppListPresenter> presenterProvider;

  private final Provider<RecyclerHelper> recyclerProvider;

  public SPAppListFragmentMembersInjector(
      Provider<ReaderNavigator> readerConfigProvider,
      Provider<AnalyticsTracker> bookmarkProvider,
      Provider<AppListPresenter> presenterProvider,
      Provider<RecyclerHelper> recyclerProvider) {
    // Checked only with assertions enabled; otherwise a null provider surfaces later in
    // injectMembers.
    assert readerConfigProvider != null;
    this.readerConfigProvider = readerConfigProvider;
    assert bookmarkProvider != null;
    this.bookmarkProvider = bookmarkProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert recyclerProvider != null;
    this.recyclerProvider = recyclerProvider;
  }

  public static MembersInjector<SPAppListFragment> create(
      Provider<ReaderNavigator> readerConfigProvider,
      Provider<AnalyticsTracker> bookmarkProvider,
      Provider<AppListPresenter> presenterProvider,
      Provider<RecyclerHelper> recyclerProvider) {
    return new SPAppListFragmentMembersInjector(readerConfigProvider, bookmarkProvider, presenterProvider, recyclerProvider);
  }

  @Override
  public void injectMembers(SPAppListFragment instance) {
    // A null fragment throws before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in this order, so a provider that throws leaves the later fields unset.
    instance.readerNavigator = readerConfigProvider.get();
    instance.analyticsTracker = bookmarkProvider.get();
    instance.presenter = presenterProvider.get();
    instance.recyclerHelper = recyclerProvider.get();
  }
}
