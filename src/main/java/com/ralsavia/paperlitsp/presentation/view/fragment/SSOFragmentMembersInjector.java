/*
 * Fills an SSOFragment with its issue layout provider, SSO configuration, SSO presenter and
 * analytics tracker, each taken from a provider of the matching type. The provider fields here
 * carry the plain value names, so instance.configuration is filled from the configuration
 * provider. create is the static counterpart of the constructor.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import dagger.MembersInjector;
import com.ralsavia.paperlitsp.presentation.presenter.SSOConfiguration;
import com.ralsavia.paperlitsp.presentation.presenter.SSOPresenter;
import com.ralsavia.paperlitsp.presentation.view.IssueLayoutProvider;
import com.ralsavia.reader.analytics.AnalyticsTracker;
import javax.inject.Provider;

public final class SSOFragmentMembersInjector implements MembersInjector<SSOFragment> {
  private final Provider<IssueLayoutProvider> issueLayoutProvider;

  private final Provider<SSOConfiguration> configuration;

  private final Provider<SSOPresenter> presenter;

  private final Provider<AnalyticsTracker> analyticsTracker;

  public SSOFragmentMembersInjector(
      Provider<IssueLayoutProvider> issueLayoutProvider,
      Provider<SSOConfiguration> configuration,
      Provider<SSOPresenter> presenter,
      Provider<AnalyticsTracker> analyticsTracker) {
    // Null checks apply only with Java assertions enabled.
    assert issueLayoutProvider != null;
    this.issueLayoutProvider = issueLayoutProvider;
    assert configuration != null;
    this.configuration = configuration;
    assert presenter != null;
    this.presenter = presenter;
    assert analyticsTracker != null;
    this.analyticsTracker = analyticsTracker;
  }

  public static MembersInjector<SSOFragment> create(
      Provider<IssueLayoutProvider> issueLayoutProvider,
      Provider<SSOConfiguration> configuration,
      Provider<SSOPresenter> presenter,
      Provider<AnalyticsTracker> analyticsTracker) {
    return new SSOFragmentMembersInjector(issueLayoutProvider, configuration, presenter, analyticsTracker);
  }

  @Override
  public void injectMembers(SSOFragment instance) {
    // Fails fast on a null fragment before calling any provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() is a fresh request to its provider, so the fragment receives whatever instance
    // the binding yields at injection time.
    instance.issueLayoutProvider = issueLayoutProvider.get();
    instance.configuration = configuration.get();
    instance.presenter = presenter.get();
    instance.analyticsTracker = analyticsTracker.get();
  }
}
