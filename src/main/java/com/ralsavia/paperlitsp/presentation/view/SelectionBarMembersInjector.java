/*
 * Dagger members injector for NativeHomeSelectionBar that takes a ColorManager from a provider for
 * each injected bar.
 */
package com.ralsavia.paperlitsp.presentation.view;

import com.ralsavia.paperlitcore.configuration.ColorManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills NativeHomeSelectionBar.colorManager by a direct field write, which is why
 * that field is public.
 */
public final class SelectionBarMembersInjector implements MembersInjector<NativeHomeSelectionBar> {
    private final Provider<ColorManager> colorManagerProvider;

    public SelectionBarMembersInjector(Provider<ColorManager> colorManagerProvider) {
        // The assert runs only when assertions are enabled, so otherwise a null provider fails
        // later, inside injectMembers.
        assert colorManagerProvider != null;
        this.colorManagerProvider = colorManagerProvider;
    }

    public static MembersInjector<NativeHomeSelectionBar> create(Provider<ColorManager> colorManagerProvider) {
        return new SelectionBarMembersInjector(colorManagerProvider);
    }

    @Override
    public void injectMembers(NativeHomeSelectionBar instance) {
        // A null instance is rejected with a NullPointerException before the provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each bar gets whatever the provider returns at call time, and the bar's constructor
        // binds the arrow colours with it right after injection.
        instance.colorManager = this.colorManagerProvider.get();
    }
}
