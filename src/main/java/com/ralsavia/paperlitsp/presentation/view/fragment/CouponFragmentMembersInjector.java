/*
 * Supplies a CouponFragment with its CouponPresenter: the provider is kept from construction, and
 * each injectMembers call assigns a fresh presenterProvider.get() result to the fragment's
 * presenter field, throwing NullPointerException for a null fragment.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import dagger.MembersInjector;
import com.ralsavia.paperlitsp.presentation.presenter.CouponPresenter;
import javax.inject.Provider;

public final class CouponFragmentMembersInjector implements MembersInjector<CouponFragment> {
  private final Provider<CouponPresenter> presenterProvider;

  /**
   * The assert checks the provider only when Java assertions are enabled.
   */
  public CouponFragmentMembersInjector(Provider<CouponPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CouponFragment> create(Provider<CouponPresenter> presenterProvider) {
    return new CouponFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CouponFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
