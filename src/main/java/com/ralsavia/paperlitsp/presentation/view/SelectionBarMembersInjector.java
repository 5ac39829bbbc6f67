package com.ralsavia.paperlitsp.presentation.view;

import com.ralsavia.paperlitcore.configuration.ColorManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills NativeHomeSelectionBar.liveConfigurationListener by a direct field write, which is why
 * that field is public.
 */
public final class SelectionBarMembersInjector implements MembersInjector<NativeHomeSelectionBar> {
    private final Provider<ColorManager> liveConfigurationListenerProvider;

    public SelectionBarMembersInjector(Provider<ColorManager> liveConfigurationListenerProvider) {
        // Only checked when assertions are enabled.
        assert liveConfigurationListenerProvider != null;
        this.liveConfigurationListenerProvider = liveConfigurationListenerProvider;
    }

    public static MembersInjector<NativeHomeSelectionBar> create(Provider<ColorManager> liveConfigurationListenerProvider) {
        return new SelectionBarMembersInjector(liveConfigurationListenerProvider);
    }

    @Override
    public void injectMembers(NativeHomeSelectionBar instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Asks the provider again on every injection.
        instance.liveConfigurationListener = this.liveConfigurationListenerProvider.get();
    }
}
