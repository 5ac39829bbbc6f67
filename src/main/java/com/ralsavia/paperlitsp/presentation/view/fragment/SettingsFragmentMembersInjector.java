/*
 * Dagger members injector for SettingsFragment. The six providers passed to the constructor are
 * stored, and create only forwards them unchanged. injectMembers takes one value from each
 * provider and puts it in the fragment's package-visible fields. Each injection calls get on every
 * provider again, so whether two fragments share an asset loader, configuration, broadcast
 * manager, purchase manager or push listener depends on how each provider is bound.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.support.v4.content.LocalBroadcastManager;

import com.ralsavia.paperlitsp.bootstrap.PushRegistrationListener;

import javax.inject.Provider;

import dagger.MembersInjector;
import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitcore.domain.PurchaseManager;
import com.ralsavia.reader.util.drawable.AssetDrawableLoader;

public final class SettingsFragmentMembersInjector implements MembersInjector<SettingsFragment> {
    private final Provider<AssetDrawableLoader> resourceLoaderProvider;
    private final Provider<AppConfiguration> appConfigProvider;
    private final Provider<ColorManager> configurationProvider;
    private final Provider<LocalBroadcastManager> broadcastManagerProvider;
    private final Provider<PurchaseManager> purchaseManagerProvider;
    private final Provider<PushRegistrationListener> pushRegistrationListenerProvider;

    public SettingsFragmentMembersInjector(Provider<AssetDrawableLoader> resourceLoaderProvider, Provider<AppConfiguration> appConfigProvider, Provider<ColorManager> configurationProvider, Provider<LocalBroadcastManager> broadcastManagerProvider,  Provider<PurchaseManager> purchaseManagerProvider, Provider<PushRegistrationListener> pushRegistrationListenerProvider) {
        // The asserts only act when assertions are enabled. Without them a null provider is kept,
        // and the failure shows up as a NullPointerException in injectMembers.
        assert resourceLoaderProvider != null;
        this.resourceLoaderProvider = resourceLoaderProvider;
        assert appConfigProvider != null;
        this.appConfigProvider = appConfigProvider;
        assert configurationProvider != null;
        this.configurationProvider = configurationProvider;
        assert broadcastManagerProvider != null;
        this.broadcastManagerProvider = broadcastManagerProvider;
        assert purchaseManagerProvider != null;
        this.purchaseManagerProvider = purchaseManagerProvider;
        assert pushRegistrationListenerProvider != null;
        this.pushRegistrationListenerProvider = pushRegistrationListenerProvider;
    }

    public static MembersInjector<SettingsFragment> create(Provider<AssetDrawableLoader> resourceLoaderProvider, Provider<AppConfiguration> appConfigProvider, Provider<ColorManager> configurationProvider, Provider<LocalBroadcastManager> broadcastManagerProvider, Provider<PurchaseManager> purchaseManagerProvider, Provider<PushRegistrationListener> pushRegistrationListenerProvider) {
        return new SettingsFragmentMembersInjector(resourceLoaderProvider, appConfigProvider, configurationProvider, broadcastManagerProvider, purchaseManagerProvider, pushRegistrationListenerProvider);
    }

    @Override
    public void injectMembers(SettingsFragment instance) {
        // A null target throws before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are set in declaration order. A provider that throws stops injection partway,
        // leaving the earlier fields set and the later ones unset.
        instance.resourceLoader = resourceLoaderProvider.get();
        instance.appConfig = appConfigProvider.get();
        // configurationProvider yields a ColorManager, which goes into the field named
        // configuration.
        instance.configuration = configurationProvider.get();
        // The broadcast manager comes from the provider rather than from
        // LocalBroadcastManager.getInstance, so the fragment uses whatever instance the binding
        // supplies.
        instance.broadcastManager = broadcastManagerProvider.get();
        instance.purchaseManager = purchaseManagerProvider.get();
        instance.pushRegistrationListener = pushRegistrationListenerProvider.get();
    }
}
