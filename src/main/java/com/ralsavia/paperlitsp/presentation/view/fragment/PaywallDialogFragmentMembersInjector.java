/*
 * Fills six fields of a PaywallDialogFragment from six Providers, matched by type. The provider
 * and field names differ, so a change has to follow the types. The ReaderNavigator provider fills
 * ssoHandler, the SettingsPresenter provider fills billingPresenter, and the ThemeAwarePresenter
 * provider fills themePresenter. The PurchaseRestorer provider fills purchaseRestorer, the
 * AnalyticsTracker provider fills purchaseTracker, and the ColorManager provider fills
 * themeManager.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import dagger.MembersInjector;
import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitsp.presentation.presenter.PurchaseRestorer;
import com.ralsavia.paperlitsp.presentation.presenter.SettingsPresenter;
import com.ralsavia.paperlitsp.presentation.presenter.ThemeAwarePresenter;
import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.navigation.ReaderNavigator;
import javax.inject.Provider;

public final class PaywallDialogFragmentMembersInjector
        implements MembersInjector<PaywallDialogFragment>
{
    /**
     * Named readerProvider, but it supplies the ReaderNavigator that is stored in ssoHandler.
     */
    private final Provider<ReaderNavigator> readerProvider;
    private final Provider<SettingsPresenter> paywallPresenterProvider;
    private final Provider<ThemeAwarePresenter> billingPresenterProvider;
    private final Provider<PurchaseRestorer> purchasePresenterProvider;
    /**
     * Named eventBusProvider, but it supplies the AnalyticsTracker that is stored in
     * purchaseTracker.
     */
    private final Provider<AnalyticsTracker> eventBusProvider;
    private final Provider<ColorManager> configurationProvider;

    public PaywallDialogFragmentMembersInjector(
            Provider<ReaderNavigator> readerProvider,
            Provider<SettingsPresenter> paywallPresenterProvider,
            Provider<ThemeAwarePresenter> billingPresenterProvider,
            Provider<PurchaseRestorer> purchasePresenterProvider,
            Provider<AnalyticsTracker> eventBusProvider,
            Provider<ColorManager> configurationProvider)
    {
        // Asserts apply only when assertions are enabled. Otherwise a null provider is kept and
        // fails at get().
        assert readerProvider != null;
        this.readerProvider = readerProvider;
        assert paywallPresenterProvider != null;
        this.paywallPresenterProvider = paywallPresenterProvider;
        assert billingPresenterProvider != null;
        this.billingPresenterProvider = billingPresenterProvider;
        assert purchasePresenterProvider != null;
        this.purchasePresenterProvider = purchasePresenterProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert configurationProvider != null;
        this.configurationProvider = configurationProvider;
    }

    public static MembersInjector<PaywallDialogFragment> create(
            Provider<ReaderNavigator> readerProvider,
            Provider<SettingsPresenter> paywallPresenterProvider,
            Provider<ThemeAwarePresenter> billingPresenterProvider,
            Provider<PurchaseRestorer> purchasePresenterProvider,
            Provider<AnalyticsTracker> eventBusProvider,
            Provider<ColorManager> configurationProvider)
    {
        // The argument order must match the constructor. Every parameter has a distinct type, so a
        // swap would not compile.
        return new PaywallDialogFragmentMembersInjector(readerProvider, paywallPresenterProvider, billingPresenterProvider, purchasePresenterProvider, eventBusProvider, configurationProvider);
    }

    @Override
    public void injectMembers(PaywallDialogFragment instance)
    {
        // A null target fails with an explicit message before any provider is touched.
        if (instance == null)
        {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.ssoHandler = readerProvider.get();
        // The SettingsPresenter from paywallPresenterProvider goes into billingPresenter, and the
        // ThemeAwarePresenter from billingPresenterProvider goes into themePresenter.
        instance.billingPresenter = paywallPresenterProvider.get();
        instance.themePresenter = billingPresenterProvider.get();
        instance.purchaseRestorer = purchasePresenterProvider.get();
        instance.purchaseTracker = eventBusProvider.get();
        instance.themeManager = configurationProvider.get();
    }
}
