/*
 * Fills a CachedUrlImageView's image loader and styler fields from two providers. Instances are
 * built only through create, because the constructor is private.
 */
package com.ralsavia.paperlitsp.presentation.view.component;

import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitsp.common.util.image.ImageLoader;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Sets the image loader and the colour manager of a CachedUrlImageView.
 */
public final class CachedUrlImageViewMembersInjector implements MembersInjector<CachedUrlImageView> {

    private final Provider<ImageLoader> imageLoaderProvider;
    /**
     * Provides the ColorManager that ends up in the view's styler field.
     */
    private final Provider<ColorManager> stylerProvider;

    private CachedUrlImageViewMembersInjector(Provider<ImageLoader> imageLoaderProvider, Provider<ColorManager> stylerProvider) {
        this.imageLoaderProvider = imageLoaderProvider;
        this.stylerProvider = stylerProvider;
    }

    public static MembersInjector<CachedUrlImageView> create(Provider<ImageLoader> imageLoaderProvider,
                                                             Provider<ColorManager> stylerProvider) {
        return new CachedUrlImageViewMembersInjector(imageLoaderProvider, stylerProvider);
    }

    @Override
    public void injectMembers(CachedUrlImageView instance) {
        // Both fields are read from their providers on each injection, loader first, so two views
        // share instances only if the providers return the same ones.
        instance.imageLoader = imageLoaderProvider.get();
        instance.styler = stylerProvider.get();
    }
}
