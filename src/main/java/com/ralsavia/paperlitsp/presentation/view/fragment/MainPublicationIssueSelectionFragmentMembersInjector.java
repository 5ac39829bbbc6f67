/*
 * Dagger members injector for MainPublicationIssueSelectionFragment. The constructor, or the
 * static create factory, stores twelve providers. Each call to injectMembers then asks every
 * provider for a value and writes it into the matching package-visible field of the given
 * fragment. Nothing is cached between calls, so injecting two fragments calls each provider twice.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.content.Context;

import dagger.MembersInjector;

import com.ralsavia.billing.services.BillingService;
import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitcore.session.UserSession;
import com.ralsavia.paperlitsp.issue.IssueStatusUpdater;
import com.ralsavia.paperlitsp.presentation.presenter.IssueSelectionPresenter;
import com.ralsavia.paperlitsp.presentation.view.IssueLayoutProvider;
import com.ralsavia.paperlitsp.presentation.view.component.ComponentFactory;
import com.ralsavia.paperlitsp.issue.IssueStore;
import com.ralsavia.reader.navigation.ReaderNavigator;
import com.ralsavia.reader.model.archive.IssueRepository;

import javax.inject.Provider;

/**
 * Fills the injectable fields of a MainPublicationIssueSelectionFragment with one Provider per
 * field.
 */
public final class MainPublicationIssueSelectionFragmentMembersInjector implements MembersInjector<MainPublicationIssueSelectionFragment> {
  /**
   * Each provider below backs exactly one fragment field, in the order injectMembers assigns them.
   * A new injected field needs a provider here, a constructor and create parameter, and an
   * assignment.
   */
  private final Provider<IssueSelectionPresenter> presenterProvider;

  /**
   * Feeds the fragment field named configuration, which receives a ColorManager; the
   * AppConfiguration goes through appConfigProvider into appConfig.
   */
  private final Provider<ColorManager> configurationProvider;

  private final Provider<IssueLayoutProvider> issueLayoutProviderProvider;

  private final Provider<ReaderNavigator> readerProvider;

  private final Provider<BillingService> billingProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<ComponentFactory> componentProvider;

  private final Provider<IssueStatusUpdater> issueStatusUpdaterProvider;

  private final Provider<AppConfiguration> appConfigProvider;

  private final Provider<IssueStore> storeProvider;

  private final Provider<IssueRepository> issueRepositoryProvider;

  private final Provider<Context> contextProvider;

  public MainPublicationIssueSelectionFragmentMembersInjector(Provider<IssueSelectionPresenter> presenterProvider, Provider<ColorManager> configurationProvider, Provider<IssueLayoutProvider> issueLayoutProviderProvider, Provider<ReaderNavigator> readerProvider, Provider<BillingService> billingProvider, Provider<UserSession> userSessionProvider, Provider<ComponentFactory> componentProvider, Provider<IssueStatusUpdater> issueStatusUpdaterProvider, Provider<AppConfiguration> appConfigProvider, Provider<IssueStore> storeProvider, Provider<IssueRepository> issueRepositoryProvider, Provider<Context> contextProvider) {  
    // These null checks run only when the JVM has assertions enabled; without them a null provider
    // shows up later as a NullPointerException from injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert configurationProvider != null;
    this.configurationProvider = configurationProvider;
    assert issueLayoutProviderProvider != null;
    this.issueLayoutProviderProvider = issueLayoutProviderProvider;
    assert readerProvider != null;
    this.readerProvider = readerProvider;
    assert billingProvider != null;
    this.billingProvider = billingProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
    assert componentProvider != null;
    this.componentProvider = componentProvider;
    assert issueStatusUpdaterProvider != null;
    this.issueStatusUpdaterProvider = issueStatusUpdaterProvider;
    assert appConfigProvider != null;
    this.appConfigProvider = appConfigProvider;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
    assert issueRepositoryProvider != null;
    this.issueRepositoryProvider = issueRepositoryProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  /**
   * Returns the injector typed only as MembersInjector, taking the providers in the same order as
   * the constructor.
   */
  public static MembersInjector<MainPublicationIssueSelectionFragment> create(Provider<IssueSelectionPresenter> presenterProvider, Provider<ColorManager> configurationProvider, Provider<IssueLayoutProvider> issueLayoutProviderProvider, Provider<ReaderNavigator> readerProvider, Provider<BillingService> billingProvider, Provider<UserSession> userSessionProvider, Provider<ComponentFactory> componentProvider, Provider<IssueStatusUpdater> issueStatusUpdaterProvider, Provider<AppConfiguration> appConfigProvider, Provider<IssueStore> storeProvider, Provider<IssueRepository> issueRepositoryProvider, Provider<Context> contextProvider) {  
      return new MainPublicationIssueSelectionFragmentMembersInjector(presenterProvider, configurationProvider, issueLayoutProviderProvider, readerProvider, billingProvider, userSessionProvider, componentProvider, issueStatusUpdaterProvider, appConfigProvider, storeProvider, issueRepositoryProvider, contextProvider);
  }

  @Override
  public void injectMembers(MainPublicationIssueSelectionFragment instance) {
    // A null fragment is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every injection calls get() once per provider; whether that gives a new or a shared object
    // depends on how the provider is bound. If one get() throws, the fields assigned before it
    // keep their new values and the later ones are left as they were.
    instance.presenter = presenterProvider.get();
    instance.configuration = configurationProvider.get();
    instance.issueLayoutProvider = issueLayoutProviderProvider.get();
    instance.reader = readerProvider.get();
    instance.billing = billingProvider.get();
    instance.userSession = userSessionProvider.get();
    instance.component = componentProvider.get();
    instance.issueStatusUpdater = issueStatusUpdaterProvider.get();
    instance.appConfig = appConfigProvider.get();
    instance.store = storeProvider.get();
    instance.issueRepository = issueRepositoryProvider.get();
    instance.context = contextProvider.get();
  }
}
