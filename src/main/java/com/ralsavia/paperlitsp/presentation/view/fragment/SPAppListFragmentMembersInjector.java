package com.ralsavia.paperlitsp.presentation.view.fragment;

import dagger.MembersInjector;
import com.ralsavia.paperlitsp.presentation.presenter.AppListPresenter;
import com.ralsavia.paperlitsp.presentation.view.component.RecyclerHelper;
import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.navigation.ReaderNavigator;
import javax.inject.Provider;

/**
 * Fills the reader navigator, analytics tracker, app list presenter and recycler helper fields of
 * an SPAppListFragment, one provider per field. create only forwards to the constructor, and the
 * fragment must pass through injectMembers before it uses any of these four fields.
 */
public final class SPAppListFragmentMembersInjector implements MembersInjector<SPAppListFragment> {
  private final Provider<ReaderNavigator> readerNavigatorProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<AppListPresenter> presenterProvider;

  private final Provider<RecyclerHelper> recyclerProvider;

  public SPAppListFragmentMembersInjector(
      Provider<ReaderNavigator> readerNavigatorProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<AppListPresenter> presenterProvider,
      Provider<RecyclerHelper> recyclerProvider) {
    // The asserts guard against null providers only when the runtime has assertions enabled; with
    // them off, a null provider surfaces as a NullPointerException on the first injectMembers
    // call.
    assert readerNavigatorProvider != null;
    this.readerNavigatorProvider = readerNavigatorProvider;
    assert analyticsTrackerProvider != null;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert recyclerProvider != null;
    this.recyclerProvider = recyclerProvider;
  }

  public static MembersInjector<SPAppListFragment> create(
      Provider<ReaderNavigator> readerNavigatorProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<AppListPresenter> presenterProvider,
      Provider<RecyclerHelper> recyclerProvider) {
    return new SPAppListFragmentMembersInjector(readerNavigatorProvider, analyticsTrackerProvider, presenterProvider, recyclerProvider);
  }

  @Override
  public void injectMembers(SPAppListFragment instance) {
    // Rejects a null target up front, before any provider is invoked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order; if a provider's get() throws, the fields already assigned keep
    // their new values and the rest stay as they were.
    instance.readerNavigator = readerNavigatorProvider.get();
    instance.analyticsTracker = analyticsTrackerProvider.get();
    instance.presenter = presenterProvider.get();
    instance.recyclerHelper = recyclerProvider.get();
  }
}
