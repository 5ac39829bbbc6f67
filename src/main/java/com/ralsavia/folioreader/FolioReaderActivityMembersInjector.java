/*
 * Holds seven providers and, on each injectMembers call, writes what they give into a
 * PPFolioReaderActivity. The activity's own fields are written directly. The page factory,
 * navigator, link handler and analytics go through static helpers of
 * ReaderActivityMembersInjector, which receive the provider itself rather than a value, so how and
 * when those helpers read it is decided there.
 */
package com.ralsavia.folioreader;

import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.model.ModelStore;
import com.ralsavia.reader.navigation.LinkHandler;
import com.ralsavia.reader.navigation.ReaderNavigator;
import com.ralsavia.reader.page.PageFactory;
import com.ralsavia.reader.state.PageSettings;
import com.ralsavia.readers.ReaderActivityMembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the folio reader's fields and, through ReaderActivityMembersInjector, those it has as a
 * reader activity.
 */
public final class FolioReaderActivityMembersInjector implements MembersInjector<PPFolioReaderActivity> {
    /**
     * Each provider is fixed at creation and reused for every activity this injector fills.
     */
    private final Provider<ModelStore> modelStoreProvider;
    private final Provider<PageFactory> pageFactoryProvider;
    private final Provider<ReaderNavigator> readerNavigatorProvider;
    private final Provider<PageSettings> pageSettingsProvider;
    private final Provider<LinkHandler> linkHandlerProvider;
    private final Provider<AnalyticsTracker> analyticsProvider;
    private final Provider<FolioConfig> folioConfigProvider;

    private FolioReaderActivityMembersInjector(Provider<ModelStore> modelStoreProvider, Provider<PageFactory> pageFactoryProvider,
            Provider<ReaderNavigator> readerNavigatorProvider, Provider<PageSettings> pageSettingsProvider,
            Provider<LinkHandler> linkHandlerProvider, Provider<AnalyticsTracker> analyticsProvider,
            Provider<FolioConfig> folioConfigProvider) {
        this.modelStoreProvider = modelStoreProvider;
        this.pageFactoryProvider = pageFactoryProvider;
        this.readerNavigatorProvider = readerNavigatorProvider;
        this.pageSettingsProvider = pageSettingsProvider;
        this.linkHandlerProvider = linkHandlerProvider;
        this.analyticsProvider = analyticsProvider;
        this.folioConfigProvider = folioConfigProvider;
    }

    /**
     * The only way to build one, since the constructor is private; each call gives a new injector
     * over the same providers.
     */
    public static MembersInjector<PPFolioReaderActivity> create(Provider<ModelStore> modelStoreProvider,
            Provider<PageFactory> pageFactoryProvider, Provider<ReaderNavigator> readerNavigatorProvider,
            Provider<PageSettings> pageSettingsProvider, Provider<LinkHandler> linkHandlerProvider,
            Provider<AnalyticsTracker> analyticsProvider, Provider<FolioConfig> folioConfigProvider) {
        return new FolioReaderActivityMembersInjector(modelStoreProvider, pageFactoryProvider, readerNavigatorProvider,
                pageSettingsProvider, linkHandlerProvider, analyticsProvider, folioConfigProvider);
    }

    @Override
    public void injectMembers(PPFolioReaderActivity instance) {
        // Rejects a null activity before any provider is asked, so no field is written on a failed
        // call.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields declared on the activity in this package are set directly; the inherited
        // reader-activity fields are left to the helpers.
        instance.modelStore = modelStoreProvider.get();
        ReaderActivityMembersInjector.injectPageFactory(instance, pageFactoryProvider);
        ReaderActivityMembersInjector.injectNavigator(instance, readerNavigatorProvider);
        instance.pageSettings = pageSettingsProvider.get();
        ReaderActivityMembersInjector.injectLinkHandler(instance, linkHandlerProvider);
        ReaderActivityMembersInjector.injectAnalytics(instance, analyticsProvider);
        // Each provider is asked at most once per call, in the order written here.
        instance.folioConfig = folioConfigProvider.get();
    }
}
