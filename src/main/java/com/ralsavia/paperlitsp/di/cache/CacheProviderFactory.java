/*
 * Builds PageCache instances for Dagger. Each get call asks the three providers for an
 * application, an article downloader and settings, constructs a new PageCache from them, and then
 * passes it to the members injector before returning it. The static create method wires the
 * providers into a factory. The constructor asserts that each provider is non-null, which is only
 * checked when Java assertions are enabled.
 */
package com.ralsavia.paperlitsp.di.cache;

import com.ralsavia.paperlitsp.SPApplication;
import com.ralsavia.reader.core.config.Settings;
import com.ralsavia.reader.util.download.ArticleDownloader;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CacheProviderFactory implements Factory<PageCache> {
    private final MembersInjector<PageCache> membersInjector;
    private final Provider<SPApplication> applicationProvider;
    private final Provider<ArticleDownloader> downloaderProvider;
    private final Provider<Settings> settingsProvider;

    public CacheProviderFactory(MembersInjector<PageCache> membersInjector,
                                Provider<SPApplication> applicationProvider,
                                Provider<ArticleDownloader> downloaderProvider,
                                Provider<Settings> settingsProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
        assert downloaderProvider != null;
        this.downloaderProvider = downloaderProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public PageCache get() {
        return createPageCache();
    }

    public PageCache createPageCache() {
        // Constructor arguments come first and field injection second, so injected members are set
        // on a fully built cache; MembersInjectors.injectMembers returns that same instance.
        return MembersInjectors.injectMembers(membersInjector, new PageCache(this.applicationProvider.get(),
                this.downloaderProvider.get(),
                this.settingsProvider.get()));
    }

    public static Factory<PageCache> create(MembersInjector<PageCache> membersInjector,
                                            Provider<SPApplication> applicationProvider,
                                            Provider<ArticleDownloader> downloaderProvider,
                                            Provider<Settings> settingsProvider) {
        return new CacheProviderFactory(membersInjector, applicationProvider, downloaderProvider, settingsProvider);
    }
}
