/*
 * Injects ten collaborators into an IssueDetailsFragment, among them navigation, analytics,
 * colours, the user session, billing, an issue layout provider, a LocalBroadcastManager, the
 * Readers manager and an IssueStatusUpdater. The constructor and create take ten providers in one
 * fixed order and keep them. injectMembers calls get() once per target field and assigns the
 * result. There are eleven assignments but ten providers, because configurationProvider feeds both
 * configuration and appConfiguration through two separate get() calls.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.support.v4.content.LocalBroadcastManager;
import dagger.MembersInjector;
import com.ralsavia.billing.services.BillingService;
import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitcore.session.UserSession;
import com.ralsavia.paperlitsp.issue.IssueStatusUpdater;
import com.ralsavia.paperlitsp.presentation.view.IssueLayoutProvider;
import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.navigation.ReaderNavigator;
import com.ralsavia.readers.manager.Readers;
import javax.inject.Provider;

public final class IssueDetailsFragmentMembersInjector implements MembersInjector<IssueDetailsFragment> {
  private final Provider<ReaderNavigator> readerProvider;

  /**
   * Supplies an AnalyticsTracker, which injectMembers stores in the fragment's readerService
   * field.
   */
  private final Provider<AnalyticsTracker> readerServiceProvider;

  private final Provider<ColorManager> userConfigurationProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<AppConfiguration> configurationProvider;

  private final Provider<BillingService> billingServiceProvider;

  /**
   * Yields the IssueLayoutProvider written to the fragment's issueLayoutProvider field.
   */
  private final Provider<IssueLayoutProvider> issueLayoutProviderProvider;

  /**
   * Supplies the LocalBroadcastManager stored as supportManager.
   */
  private final Provider<LocalBroadcastManager> supportManagerProvider;

  private final Provider<Readers> readersProvider;

  private final Provider<IssueStatusUpdater> issueStatusUpdaterProvider;

  /**
   * All ten provider types are distinct, so a reordered argument list is a compile error rather
   * than a miswiring.
   */
  public IssueDetailsFragmentMembersInjector(
      Provider<ReaderNavigator> readerProvider,
      Provider<AnalyticsTracker> readerServiceProvider,
      Provider<ColorManager> userConfigurationProvider,
      Provider<UserSession> userSessionProvider,
      Provider<AppConfiguration> configurationProvider,
      Provider<BillingService> billingServiceProvider,
      Provider<IssueLayoutProvider> issueLayoutProviderProvider,
      Provider<LocalBroadcastManager> supportManagerProvider,
      Provider<Readers> readersProvider,
      Provider<IssueStatusUpdater> issueStatusUpdaterProvider) {
    // These null checks run only with Java assertions enabled; otherwise a null provider surfaces
    // later as a NullPointerException from injectMembers.
    assert readerProvider != null;
    this.readerProvider = readerProvider;
    assert readerServiceProvider != null;
    this.readerServiceProvider = readerServiceProvider;
    assert userConfigurationProvider != null;
    this.userConfigurationProvider = userConfigurationProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
    assert configurationProvider != null;
    this.configurationProvider = configurationProvider;
    assert billingServiceProvider != null;
    this.billingServiceProvider = billingServiceProvider;
    assert issueLayoutProviderProvider != null;
    this.issueLayoutProviderProvider = issueLayoutProviderProvider;
    assert supportManagerProvider != null;
    this.supportManagerProvider = supportManagerProvider;
    assert readersProvider != null;
    this.readersProvider = readersProvider;
    assert issueStatusUpdaterProvider != null;
    this.issueStatusUpdaterProvider = issueStatusUpdaterProvider;
  }

  public static MembersInjector<IssueDetailsFragment> create(
      Provider<ReaderNavigator> readerProvider,
      Provider<AnalyticsTracker> readerServiceProvider,
      Provider<ColorManager> userConfigurationProvider,
      Provider<UserSession> userSessionProvider,
      Provider<AppConfiguration> configurationProvider,
      Provider<BillingService> billingServiceProvider,
      Provider<IssueLayoutProvider> issueLayoutProviderProvider,
      Provider<LocalBroadcastManager> supportManagerProvider,
      Provider<Readers> readersProvider,
      Provider<IssueStatusUpdater> issueStatusUpdaterProvider) {
    return new IssueDetailsFragmentMembersInjector(
        readerProvider,
        readerServiceProvider,
        userConfigurationProvider,
        userSessionProvider,
        configurationProvider,
        billingServiceProvider,
        issueLayoutProviderProvider,
        supportManagerProvider,
        readersProvider,
        issueStatusUpdaterProvider);
  }

  @Override
  public void injectMembers(IssueDetailsFragment instance) {
    // A null instance is rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order, so if a get() throws, the fields after it keep their previous
    // values.
    instance.reader = readerProvider.get();
    instance.readerService = readerServiceProvider.get();
    instance.userConfiguration = userConfigurationProvider.get();
    instance.userSession = userSessionProvider.get();
    // Whether configuration and appConfiguration end up holding the same object depends on the
    // provider, since an unscoped one can return two different instances from these two calls.
    instance.configuration = configurationProvider.get();
    instance.billingService = billingServiceProvider.get();
    instance.issueLayoutProvider = issueLayoutProviderProvider.get();
    instance.supportManager = supportManagerProvider.get();
    instance.readers = readersProvider.get();
    instance.appConfiguration = configurationProvider.get();
    instance.issueStatusUpdater = issueStatusUpdaterProvider.get();
  }
}
