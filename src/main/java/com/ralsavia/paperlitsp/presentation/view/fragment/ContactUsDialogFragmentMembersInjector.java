/*
 * Fills the three injectable fields of a ContactUsDialogFragment from javax.inject providers. The
 * constructor keeps one provider per field, and the static create method only forwards to it.
 * injectMembers then calls get() on each provider once, in a fixed order, and assigns the result
 * to the matching field of the instance passed in. The field userConfiguration receives a
 * ColorManager, following its provider's name rather than its type.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import dagger.MembersInjector;
import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitsp.presentation.presenter.ContactUsPresenter;
import javax.inject.Provider;

public final class ContactUsDialogFragmentMembersInjector implements MembersInjector<ContactUsDialogFragment> {
  private final Provider<AppConfiguration> configurationProvider;

  private final Provider<ContactUsPresenter> presenterProvider;

  private final Provider<ColorManager> userConfigurationProvider;

  public ContactUsDialogFragmentMembersInjector(
      Provider<AppConfiguration> configurationProvider,
      Provider<ContactUsPresenter> presenterProvider,
      Provider<ColorManager> userConfigurationProvider) {
    // Each assert rejects a null provider only when the JVM runs with assertions enabled;
    // otherwise the null is stored and throws a NullPointerException once injectMembers calls
    // get() on it.
    assert configurationProvider != null;
    this.configurationProvider = configurationProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert userConfigurationProvider != null;
    this.userConfigurationProvider = userConfigurationProvider;
  }

  public static MembersInjector<ContactUsDialogFragment> create(
      Provider<AppConfiguration> configurationProvider,
      Provider<ContactUsPresenter> presenterProvider,
      Provider<ColorManager> userConfigurationProvider) {
    return new ContactUsDialogFragmentMembersInjector(
        configurationProvider, presenterProvider, userConfigurationProvider);
  }

  @Override
  public void injectMembers(ContactUsDialogFragment instance) {
    // Rejecting null first means no provider is queried when there is no target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.configuration = configurationProvider.get();
    instance.presenter = presenterProvider.get();
    instance.userConfiguration = userConfigurationProvider.get();
  }
}
