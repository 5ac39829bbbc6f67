/*
 * Fills the six injected fields of ReaderActivity from providers held since create. injectMembers
 * sets them in a fixed order: model, page factory, navigator, annotation store, link handler,
 * analytics. Four of the fields receive an instance fetched at injection time, while navigator and
 * link handler keep the provider. Each public static helper sets one field and can be called on
 * any ReaderActivity. injectFontManager is the only one that sets fontManager, which injectMembers
 * leaves as it is.
 */
package com.ralsavia.readers;

import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.model.ReaderModel;
import com.ralsavia.reader.navigation.LinkHandler;
import com.ralsavia.reader.navigation.ReaderNavigator;
import com.ralsavia.reader.page.PageFactory;
import com.ralsavia.reader.services.data.AnnotationStore;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills a reader activity's fields; the injectors of its subclasses fill them through the static
 * methods. The navigator and the link handler go in as providers, asked when the reader needs
 * them.
 */
public final class ReaderActivityMembersInjector implements MembersInjector<ReaderActivity> {
    private final Provider<ReaderModel> readerModelProvider;
    private final Provider<PageFactory> pageFactoryProvider;
    private final Provider<ReaderNavigator> navigatorProvider;
    private final Provider<AnnotationStore> annotationStoreProvider;
    private final Provider<LinkHandler> linkHandlerProvider;
    private final Provider<AnalyticsTracker> analyticsProvider;

    private ReaderActivityMembersInjector(Provider<ReaderModel> readerModelProvider, Provider<PageFactory> pageFactoryProvider,
            Provider<ReaderNavigator> navigatorProvider, Provider<AnnotationStore> annotationStoreProvider,
            Provider<LinkHandler> linkHandlerProvider, Provider<AnalyticsTracker> analyticsProvider) {
        this.readerModelProvider = readerModelProvider;
        this.pageFactoryProvider = pageFactoryProvider;
        this.navigatorProvider = navigatorProvider;
        this.annotationStoreProvider = annotationStoreProvider;
        this.linkHandlerProvider = linkHandlerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static MembersInjector<ReaderActivity> create(Provider<ReaderModel> readerModelProvider,
            Provider<PageFactory> pageFactoryProvider, Provider<ReaderNavigator> navigatorProvider,
            Provider<AnnotationStore> annotationStoreProvider, Provider<LinkHandler> linkHandlerProvider,
            Provider<AnalyticsTracker> analyticsProvider) {
        return new ReaderActivityMembersInjector(readerModelProvider, pageFactoryProvider, navigatorProvider,
                annotationStoreProvider, linkHandlerProvider, analyticsProvider);
    }

    @Override
    public void injectMembers(ReaderActivity instance) {
        // The null check comes first, so a null instance fails with this message before any
        // provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // readerModel and annotationStore are set inline, while the other four go through the
        // static helpers, which assign the same fields in the same way.
        instance.readerModel = readerModelProvider.get();
        injectPageFactory(instance, pageFactoryProvider);
        injectNavigator(instance, navigatorProvider);
        instance.annotationStore = annotationStoreProvider.get();
        injectLinkHandler(instance, linkHandlerProvider);
        injectAnalytics(instance, analyticsProvider);
    }

    /**
     * Asks the provider once; a later call on the same activity replaces the page factory with
     * whatever the provider returns then.
     */
    public static void injectPageFactory(ReaderActivity instance, Provider<PageFactory> pageFactoryProvider) {
        instance.pageFactory = pageFactoryProvider.get();
    }

    /**
     * Stores the provider, not a navigator; fields of this kind are resolved with get() where they
     * are used, as onOptionsItemSelected does for the link handler.
     */
    public static void injectNavigator(ReaderActivity instance, Provider<ReaderNavigator> navigatorProvider) {
        instance.navigator = navigatorProvider;
    }

    public static void injectLinkHandler(ReaderActivity instance, Provider<LinkHandler> linkHandlerProvider) {
        instance.linkHandler = linkHandlerProvider;
    }

    public static void injectAnalytics(ReaderActivity instance, Provider<AnalyticsTracker> analyticsProvider) {
        instance.analytics = analyticsProvider.get();
    }

    /**
     * Sets the same field that injectMembers sets first, so calling it afterwards swaps in a fresh
     * model from this provider.
     */
    public static void injectReaderModel(ReaderActivity instance, Provider<ReaderModel> readerModelProvider) {
        instance.readerModel = readerModelProvider.get();
    }

    /**
     * Only this method sets fontManager, and it stores the provider; an activity filled only by
     * injectMembers keeps the field null.
     */
    public static void injectFontManager(ReaderActivity instance,
            Provider<com.ralsavia.reader.util.ui.FontManager> fontManagerProvider) {
        instance.fontManager = fontManagerProvider;
    }
}
