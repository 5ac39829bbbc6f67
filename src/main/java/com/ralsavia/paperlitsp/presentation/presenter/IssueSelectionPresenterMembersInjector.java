/*
 * Dagger members injector that fills five package-private fields of an existing
 * IssueSelectionPresenter from their providers. The providers are kept by the constructor, or by
 * create, which wraps it. Each injectMembers call asks every provider for a value and assigns it
 * to the matching field, so the providers decide whether values are shared or new.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import com.ralsavia.billing.services.BillingService;
import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitsp.domain.interactor.IssueLoader;
import com.ralsavia.paperlitsp.presentation.mapping.IssueListMapper;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class IssueSelectionPresenterMembersInjector implements MembersInjector<IssueSelectionPresenter> {
  private final Provider<IssueListMapper> issueListMapperProvider;
  private final Provider<IssueNavigator> navigatorProvider;
  private final Provider<IssueLoader> loaderProvider;
  private final Provider<BillingService> billingServiceProvider;
  private final Provider<AppConfiguration> configurationProvider;

  /**
   * Keeps the providers exactly as passed; a null one is only noticed when injectMembers calls it.
   */
  public IssueSelectionPresenterMembersInjector(Provider<IssueListMapper> issueListMapperProvider,
      Provider<IssueNavigator> navigatorProvider, Provider<IssueLoader> loaderProvider,
      Provider<BillingService> billingServiceProvider, Provider<AppConfiguration> configurationProvider) {
    this.issueListMapperProvider = issueListMapperProvider;
    this.navigatorProvider = navigatorProvider;
    this.loaderProvider = loaderProvider;
    this.billingServiceProvider = billingServiceProvider;
    this.configurationProvider = configurationProvider;
  }

  /**
   * Static entry point that only wraps the constructor.
   */
  public static MembersInjector<IssueSelectionPresenter> create(Provider<IssueListMapper> issueListMapperProvider,
      Provider<IssueNavigator> navigatorProvider, Provider<IssueLoader> loaderProvider,
      Provider<BillingService> billingServiceProvider, Provider<AppConfiguration> configurationProvider) {
    return new IssueSelectionPresenterMembersInjector(issueListMapperProvider, navigatorProvider, loaderProvider,
        billingServiceProvider, configurationProvider);
  }

  @Override
  public void injectMembers(IssueSelectionPresenter instance) {
    // A null instance throws instead of being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call overwrites any earlier values in this order; if a provider throws, the fields
    // after it keep their previous values.
    instance.issueListMapper = issueListMapperProvider.get();
    instance.navigator = navigatorProvider.get();
    instance.loader = loaderProvider.get();
    instance.billingService = billingServiceProvider.get();
    instance.configuration = configurationProvider.get();
  }
}
