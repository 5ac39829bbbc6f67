/*
 * Holds nine providers and on each injectMembers call writes into an HpubReaderBase either a value
 * from get or, for the navigator and link handler, the provider object itself. Since the reader
 * keeps those two providers, it can ask them again after injection and get whatever each gives at
 * that time.
 */
package com.ralsavia.hpubreader.app.ui.reader;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.reader.ReaderSession;
import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.model.ReaderModel;
import com.ralsavia.reader.model.archive.IssueRepository;
import com.ralsavia.reader.model.issue.IssueHandle;
import com.ralsavia.reader.navigation.LinkHandler;
import com.ralsavia.reader.navigation.ReaderNavigator;
import com.ralsavia.reader.page.PageFactory;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the hpub reader's fields; the navigator and the link handler go in as providers, asked
 * when the reader needs them.
 */
public final class HpubReaderBaseMembersInjector implements MembersInjector<HpubReaderBase> {
    /**
     * Each provider is fixed at creation and shared by every reader this injector fills.
     */
    private final Provider<ReaderModel> readerModelProvider;
    private final Provider<IssueHandle> issueHandleProvider;
    private final Provider<PageFactory> pageFactoryProvider;
    private final Provider<IssueRepository> issueRepositoryProvider;
    private final Provider<ReaderNavigator> readerNavigatorProvider;
    private final Provider<AppConfiguration> configurationProvider;
    private final Provider<AnalyticsTracker> analyticsProvider;
    private final Provider<LinkHandler> linkHandlerProvider;
    private final Provider<ReaderSession> sessionProvider;

    /**
     * Private, so create is the only way to build one; the nine parameters are kept as given.
     */
    private HpubReaderBaseMembersInjector(Provider<ReaderModel> readerModelProvider, Provider<IssueHandle> issueHandleProvider,
            Provider<PageFactory> pageFactoryProvider, Provider<IssueRepository> issueRepositoryProvider,
            Provider<ReaderNavigator> readerNavigatorProvider, Provider<AppConfiguration> configurationProvider,
            Provider<AnalyticsTracker> analyticsProvider, Provider<LinkHandler> linkHandlerProvider,
            Provider<ReaderSession> sessionProvider) {
        this.readerModelProvider = readerModelProvider;
        this.issueHandleProvider = issueHandleProvider;
        this.pageFactoryProvider = pageFactoryProvider;
        this.issueRepositoryProvider = issueRepositoryProvider;
        this.readerNavigatorProvider = readerNavigatorProvider;
        this.configurationProvider = configurationProvider;
        this.analyticsProvider = analyticsProvider;
        this.linkHandlerProvider = linkHandlerProvider;
        this.sessionProvider = sessionProvider;
    }

    /**
     * Builds a new injector per call, passing the arguments through to the constructor in the same
     * order.
     */
    public static MembersInjector<HpubReaderBase> create(Provider<ReaderModel> readerModelProvider,
            Provider<IssueHandle> issueHandleProvider, Provider<PageFactory> pageFactoryProvider,
            Provider<IssueRepository> issueRepositoryProvider, Provider<ReaderNavigator> readerNavigatorProvider,
            Provider<AppConfiguration> configurationProvider, Provider<AnalyticsTracker> analyticsProvider,
            Provider<LinkHandler> linkHandlerProvider, Provider<ReaderSession> sessionProvider) {
        return new HpubReaderBaseMembersInjector(readerModelProvider, issueHandleProvider, pageFactoryProvider,
                issueRepositoryProvider, readerNavigatorProvider, configurationProvider, analyticsProvider,
                linkHandlerProvider, sessionProvider);
    }

    @Override
    public void injectMembers(HpubReaderBase instance) {
        // A null reader throws before any provider is asked, so no field is written.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Values written here are taken once per injection; a second injectMembers call asks every
        // provider again and overwrites them.
        instance.readerModel = readerModelProvider.get();
        instance.issueHandle = issueHandleProvider.get();
        instance.pageFactory = pageFactoryProvider.get();
        instance.issueRepository = issueRepositoryProvider.get();
        // The provider itself is stored, not a value, so get is deferred until the reader asks it.
        instance.readerNavigator = readerNavigatorProvider;
        instance.configuration = configurationProvider.get();
        instance.analytics = analyticsProvider.get();
        // As with the navigator, the link handler provider is handed over unasked.
        instance.linkHandler = linkHandlerProvider;
        // The session is written last, following the reader's field order.
        instance.session = sessionProvider.get();
    }
}
