/*
 * Fills CoverFlowIssueAdapter's two injectable fields from Dagger providers, asking both providers
 * for a value again on each injectMembers call, so whether instances are shared depends on how
 * those providers are scoped.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import com.ralsavia.billing.services.BillingService;
import com.ralsavia.paperlitsp.issue.IssueStatusUpdater;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CoverFlowIssueAdapterMembersInjector
  implements MembersInjector<CoverFlowIssueAdapter>
{
  private final Provider<BillingService> billingServiceProvider;
  private final Provider<IssueStatusUpdater> purchaseStoreProvider;

  public CoverFlowIssueAdapterMembersInjector(Provider<BillingService> billingServiceProvider, Provider<IssueStatusUpdater> purchaseStoreProvider)
  {
    // These asserts run only when assertions are enabled; otherwise a null provider fails later,
    // inside injectMembers.
    assert (billingServiceProvider != null);
    this.billingServiceProvider = billingServiceProvider;
    assert (purchaseStoreProvider != null);
    this.purchaseStoreProvider = purchaseStoreProvider;
  }

  public static MembersInjector<CoverFlowIssueAdapter> create(Provider<BillingService> billingServiceProvider, Provider<IssueStatusUpdater> purchaseStoreProvider)
  {
    return new CoverFlowIssueAdapterMembersInjector(billingServiceProvider, purchaseStoreProvider);
  }

  @Override
  public void injectMembers(CoverFlowIssueAdapter instance)
  {
    // A null target fails at once with a named message, before any provider is asked.
    if (instance == null)
      throw new NullPointerException("Cannot inject members into a null reference");
    instance.billingService = this.billingServiceProvider.get();
    instance.purchaseStore = this.purchaseStoreProvider.get();
  }
}
