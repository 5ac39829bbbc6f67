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
 * field. Field names do not follow the types: the UserSession goes into analytics and the
 * IssueStatusUpdater into settings. Match fields by the assignments below, not by name.
 */
public final class MainPublicationIssueSelectionFragmentMembersInjector implements MembersInjector<MainPublicationIssueSelectionFragment> {
  private final Provider<IssueSelectionPresenter> presenterProvider;

  private final Provider<ColorManager> configurationProvider;

  private final Provider<IssueLayoutProvider> viewProvider;

  private final Provider<ReaderNavigator> readerProvider;

  private final Provider<BillingService> billingProvider;

  private final Provider<UserSession> analyticsProvider;

  private final Provider<ComponentFactory> componentProvider;

  private final Provider<IssueStatusUpdater> settingsProvider;

  private final Provider<AppConfiguration> appConfigProvider;

  private final Provider<IssueStore> storeProvider;

  private final Provider<IssueRepository> modelProvider;

  private final Provider<Context> contextProvider;

  /**
   * Providers are stored unresolved, so nothing is created until injectMembers runs. The asserts
   * fire only when assertions are enabled. Otherwise a null provider is accepted here and fails
   * with a NullPointerException on the first injection.
   */
  public MainPublicationIssueSelectionFragmentMembersInjector(Provider<IssueSelectionPresenter> presenterProvider, Provider<ColorManager> configurationProvider, Provider<IssueLayoutProvider> viewProvider, Provider<ReaderNavigator> readerProvider, Provider<BillingService> billingProvider, Provider<UserSession> analyticsProvider, Provider<ComponentFactory> componentProvider, Provider<IssueStatusUpdater> settingsProvider, Provider<AppConfiguration> appConfigProvider, Provider<IssueStore> storeProvider, Provider<IssueRepository> modelProvider, Provider<Context> contextProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert configurationProvider != null;
    this.configurationProvider = configurationProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert readerProvider != null;
    this.readerProvider = readerProvider;
    assert billingProvider != null;
    this.billingProvider = billingProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert componentProvider != null;
    this.componentProvider = componentProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert appConfigProvider != null;
    this.appConfigProvider = appConfigProvider;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  /**
   * Static factory that takes the providers in the constructor's order.
   */
  public static MembersInjector<MainPublicationIssueSelectionFragment> create(Provider<IssueSelectionPresenter> presenterProvider, Provider<ColorManager> configurationProvider, Provider<IssueLayoutProvider> viewProvider, Provider<ReaderNavigator> readerProvider, Provider<BillingService> billingProvider, Provider<UserSession> analyticsProvider, Provider<ComponentFactory> componentProvider, Provider<IssueStatusUpdater> settingsProvider, Provider<AppConfiguration> appConfigProvider, Provider<IssueStore> storeProvider, Provider<IssueRepository> modelProvider, Provider<Context> contextProvider) {  
      return new MainPublicationIssueSelectionFragmentMembersInjector(presenterProvider, configurationProvider, viewProvider, readerProvider, billingProvider, analyticsProvider, componentProvider, settingsProvider, appConfigProvider, storeProvider, modelProvider, contextProvider);
  }

  @Override
  public void injectMembers(MainPublicationIssueSelectionFragment instance) {
    // A null target fails here, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every call does a fresh get() per field, so whether two fragments share an object depends on
    // each provider's scope, not on this class.
    instance.presenter = presenterProvider.get();
    instance.configuration = configurationProvider.get();
    instance.view = viewProvider.get();
    instance.reader = readerProvider.get();
    instance.billing = billingProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.component = componentProvider.get();
    instance.settings = settingsProvider.get();
    instance.appConfig = appConfigProvider.get();
    instance.store = storeProvider.get();
    instance.model = modelProvider.get();
    instance.context = contextProvider.get();
  }
}
