package com.ralsavia.paperlitsp.presentation.view.fragment;

import com.ralsavia.paperlitsp.presentation.presenter.SSOConfiguration;
import com.ralsavia.paperlitsp.presentation.presenter.SSOPresenter;

/**
 * Chooses the SSO fragment and its tag by login state.
 */
public class SSOFragmentFactory {

  /**
   * Creates a single fragment instance depending on the current SSO Configuration.
   *
   * @param config       SSO Configuration.
   * @param ssoPresenter The object walking the SSO process.
   * @return An instance of a fragment of the required type.
   */
  public static BaseSSOFragment createFragment(SSOConfiguration config, SSOPresenter ssoPresenter) {
    return config.isLoggedIn()
        ? SSOProfileFragment.newInstance(config, ssoPresenter)
        : SSOLoginFragment.newInstance(config, ssoPresenter);
  }

  /**
   * Branches on the same isLoggedIn test as createFragment; keep the two in step so each tag
   * matches the fragment created.
   */
  public static String getFragmentTag(SSOConfiguration config) {
    return config.isLoggedIn()
        ? "ssoFragment.SSOProfileFragment"
        : "ssoFragment.SSOLoginFragment";
  }

}
