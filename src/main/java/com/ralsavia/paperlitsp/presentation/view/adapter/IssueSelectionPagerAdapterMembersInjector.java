/*
 * Sets IssueSelectionPagerAdapter's layout provider from a Dagger provider, asking it for a fresh
 * value on every injectMembers call.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import com.ralsavia.paperlitsp.presentation.view.IssueLayoutProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that writes issueLayoutProvider directly, which is why that field is not
 * private.
 */
public final class IssueSelectionPagerAdapterMembersInjector
  implements MembersInjector<IssueSelectionPagerAdapter>
{
  private final Provider<IssueLayoutProvider> issueLayoutProviderProvider;

  public IssueSelectionPagerAdapterMembersInjector(Provider<IssueLayoutProvider> issueLayoutProviderProvider)
  {
    // Checked only when assertions are enabled; otherwise a null provider fails at injection time.
    assert (issueLayoutProviderProvider != null);
    this.issueLayoutProviderProvider = issueLayoutProviderProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<IssueSelectionPagerAdapter> create(Provider<IssueLayoutProvider> issueLayoutProviderProvider)
  {
    return new IssueSelectionPagerAdapterMembersInjector(issueLayoutProviderProvider);
  }

  @Override
  public void injectMembers(IssueSelectionPagerAdapter instance)
  {
    // Rejects a null target before the provider is asked for a value.
    if (instance == null)
      throw new NullPointerException("Cannot inject members into a null reference");
    instance.issueLayoutProvider = this.issueLayoutProviderProvider.get();
  }
}
