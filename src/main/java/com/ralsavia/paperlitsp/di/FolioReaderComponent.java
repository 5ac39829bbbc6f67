/*
 * Builds the injectors for the folio reader's activity, handler, bookmarks, pages, issue loader,
 * settings view and UI, feeding them objects taken from one AppModule. A builder from newBuilder
 * needs setModule with a non-null module before build, which otherwise throws
 * IllegalStateException. initialize creates thin providers that forward each get to a module
 * method and reject null, plus a reader session provider derived from the reader context provider.
 * It then creates one members injector per reader class. The analytics tracker and reader session
 * providers are shared by several injectors, and each public inject method passes its argument to
 * the matching injector.
 */
package com.ralsavia.paperlitsp.di;

import com.ralsavia.folioreader.FolioConfig;
import com.ralsavia.folioreader.FolioHandler;
import com.ralsavia.folioreader.FolioHandlerMembersInjector;
import com.ralsavia.folioreader.FolioReaderActivityMembersInjector;
import com.ralsavia.folioreader.IssueLoader;
import com.ralsavia.folioreader.IssueLoaderMembersInjector;
import com.ralsavia.folioreader.PPFolioReaderActivity;
import com.ralsavia.folioreader.bookmarks.Bookmarks;
import com.ralsavia.folioreader.bookmarks.BookmarksMembersInjector;
import com.ralsavia.folioreader.ui.FolioUi;
import com.ralsavia.folioreader.ui.FolioUiMembersInjector;
import com.ralsavia.folioreader.view.SettingsView;
import com.ralsavia.folioreader.view.SettingsViewMembersInjector;
import com.ralsavia.folioreader.view.page.PageAdapter;
import com.ralsavia.folioreader.view.page.PageAdapterMembersInjector;
import com.ralsavia.folioreader.view.page.PageView;
import com.ralsavia.folioreader.view.page.PageViewMembersInjector;
import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.reader.ReaderSession;
import com.ralsavia.reader.activity.folioreader.PPFolioVideoPlayerActivity;
import com.ralsavia.reader.activity.folioreader.VideoPlayerActivityMembersInjector;
import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.bookmark.BookmarkStore;
import com.ralsavia.reader.engine.session.ReaderContext;
import com.ralsavia.reader.engine.session.ReaderSessionFactory;
import com.ralsavia.reader.model.ModelStore;
import com.ralsavia.reader.model.issue.IssueHandle;
import com.ralsavia.reader.navigation.LinkHandler;
import com.ralsavia.reader.navigation.ReaderNavigator;
import com.ralsavia.reader.page.PageFactory;
import com.ralsavia.reader.state.PageSettings;
import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FolioReaderComponent implements FolioReaderApi {

    // Providers
    private Provider<ModelStore> modelStoreProvider;
    private Provider<PageFactory> pageFactoryProvider;
    private Provider<ReaderNavigator> readerNavigatorProvider;
    private Provider<PageSettings> pageSettingsProvider;
    private Provider<LinkHandler> linkHandlerProvider;
    /**
     * Shared by the reader activity, folio handler, bookmarks, video player, page view and page
     * adapter injectors; the issue loader, settings view and folio UI injectors do not take it.
     */
    private Provider<AnalyticsTracker> analyticsTrackerProvider;
    /**
     * Only the reader activity injector receives the folio configuration.
     */
    private Provider<FolioConfig> folioConfigProvider;
    /**
     * Passed only to ReaderSessionFactory; no injector takes it directly.
     */
    private Provider<ReaderContext> readerContextProvider;
    /**
     * Comes from ReaderSessionFactory rather than straight from the module, and is shared by the
     * bookmarks, page view, page adapter and settings view injectors.
     */
    private Provider<ReaderSession> readerSessionProvider;
    private Provider<BookmarkStore> bookmarkStoreProvider;
    /**
     * Used only by the issue loader injector.
     */
    private Provider<IssueHandle> issueHandleProvider;
    private Provider<AppConfiguration> configurationProvider;

    // Injectors
    private MembersInjector<PPFolioReaderActivity> readerActivityInjector;
    private MembersInjector<FolioHandler> folioHandlerInjector;
    private MembersInjector<Bookmarks> bookmarksInjector;
    private MembersInjector<PageView> pageViewInjector;
    private MembersInjector<PageAdapter> pageAdapterInjector;
    private MembersInjector<IssueLoader> issueLoaderInjector;
    private MembersInjector<SettingsView> settingsViewInjector;
    private MembersInjector<FolioUi> folioUiInjector;
    private MembersInjector<PPFolioVideoPlayerActivity> videoPlayerActivityInjector;


    public static FolioReaderComponentBuilder newBuilder() {
        return new FolioReaderComponentBuilder();
    }

    private FolioReaderComponent(FolioReaderComponent.FolioReaderComponentBuilder builder) {
        // The assert is active only with assertions enabled; build has already made sure
        // builder.module is set before this constructor runs.
        assert builder != null;
        initialize(builder);
    }

    /**
     * A builder keeps at most one module: calling setModule again replaces it, and one builder can
     * produce several components that share the same module.
     */
    public static final class FolioReaderComponentBuilder {

        private AppModule module;

        private FolioReaderComponentBuilder() {}

        /**
         * Constructs and returns a new {@link FolioReaderApi}.
         *
         * @return a new FolioReaderComponent
         * @throws IllegalStateException if the app module hasn't been provided
         */
        public FolioReaderApi build() {
            // setModule never stores null, so reaching this branch means setModule was never
            // called on this builder.
            if (module == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }

            return new FolioReaderComponent(this);
        }

        /**
         * Sets the AppModule.
         *
         * @param module the application's module
         * @return this builder
         * @throws NullPointerException if module is null
         */
        public FolioReaderComponentBuilder setModule(AppModule module) {
            // Preconditions.checkNotNull throws NullPointerException at once for a null module, so
            // a bad value never gets as far as build.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }

    /**
     * Order matters here, because each create call receives the provider fields as they stand at
     * that moment. Every provider is therefore assigned before the first injector that takes it;
     * moving bookmarkStoreProvider below the page adapter injector, for example, would hand that
     * injector null.
     */
    @SuppressWarnings("all")
    private void initialize(final FolioReaderComponentBuilder builder) {

        // Reader
        this.modelStoreProvider = new ModelStoreProvider(builder.module);
        this.pageFactoryProvider = new PageFactoryProvider(builder.module);
        this.readerNavigatorProvider = new ReaderNavigatorProvider(builder.module);
        this.pageSettingsProvider = new PageSettingsProvider(builder.module);
        this.linkHandlerProvider = new LinkHandlerProvider(builder.module);
        this.analyticsTrackerProvider = new AnalyticsTrackerProvider(builder.module);
        this.folioConfigProvider = new FolioConfigProvider(builder.module);

        // The activity injector takes all seven module-backed providers created just above, and
        // none that involves the reader session.
        this.readerActivityInjector = FolioReaderActivityMembersInjector
                .create(
                        this.modelStoreProvider,
                        this.pageFactoryProvider,
                        this.readerNavigatorProvider,
                        this.pageSettingsProvider,
                        this.linkHandlerProvider,
                        this.analyticsTrackerProvider,
                        this.folioConfigProvider
                );

        // The folio handler needs only the analytics tracker.
        this.folioHandlerInjector = FolioHandlerMembersInjector
                .create(
                        this.analyticsTrackerProvider
                );

        // Reader Session
        this.readerContextProvider = new ReaderContextProvider(builder.module);
        // readerContextProvider must already be set when it is passed to
        // ReaderSessionFactory.create; the session provider returned here feeds four of the
        // injectors below.
        this.readerSessionProvider = ReaderSessionFactory.create(this.readerContextProvider);

        // Book marks
        this.bookmarksInjector = BookmarksMembersInjector
                .create(
                        this.analyticsTrackerProvider,
                        this.readerSessionProvider
                );

        // Video player
        this.videoPlayerActivityInjector = VideoPlayerActivityMembersInjector
                .create(
                        this.analyticsTrackerProvider
                );

        // Page view
        this.pageViewInjector = PageViewMembersInjector
                .create(
                        this.readerSessionProvider,
                        this.analyticsTrackerProvider
                );

        // Page adapter
        this.bookmarkStoreProvider = new BookmarkStoreProvider(builder.module);

        // The page adapter is the only injector that receives the bookmark store, which is why
        // that provider is created just above it.
        this.pageAdapterInjector = PageAdapterMembersInjector
                .create(
                        this.readerSessionProvider,
                        this.analyticsTrackerProvider,
                        this.bookmarkStoreProvider
                );

        // Issue loader
        this.issueHandleProvider = new IssueHandleProvider(builder.module);
        // The issue loader depends on nothing but the issue handle.
        this.issueLoaderInjector = IssueLoaderMembersInjector
                .create(
                        this.issueHandleProvider
                );

        // Settings view
        this.settingsViewInjector = SettingsViewMembersInjector
                .create(this.readerSessionProvider);

        // Created last because only the folio UI injector that follows uses it.
        this.configurationProvider = new ConfigurationProvider(builder.module);

        // Unlike the other reader classes, FolioUi receives only the app configuration.
        this.folioUiInjector = FolioUiMembersInjector.create(configurationProvider);

    }

    /**
     * The provider constructors never call the module, so a null coming back from a module method
     * shows up only when some provider's get runs, not when the component is built.
     */
    @Override
    public void injectReaderActivity(PPFolioReaderActivity ppFolioReaderActivity) {
        readerActivityInjector.injectMembers(ppFolioReaderActivity);
    }

    @Override
    public void injectFolioHandler(FolioHandler folioHandler) {
        folioHandlerInjector.injectMembers(folioHandler);
    }

    @Override
    public void injectBookmarks(Bookmarks bookmarks) {
        bookmarksInjector.injectMembers(bookmarks);
    }

    @Override
    public void injectPageView(PageView pageView) {
        pageViewInjector.injectMembers(pageView);
    }

    @Override
    public void injectPageAdapter(PageAdapter pageAdapter) {
        pageAdapterInjector.injectMembers(pageAdapter);
    }

    @Override
    public void injectIssueLoader(IssueLoader issueLoader) {
        issueLoaderInjector.injectMembers(issueLoader);
    }

    @Override
    public void injectSettingsView(SettingsView settingsView) {
        settingsViewInjector.injectMembers(settingsView);
    }

    @Override
    public void injectFolioUi(FolioUi folioUi) {
        folioUiInjector.injectMembers(folioUi);
    }

    /**
     * Like every provider class below, it holds just the module reference and calls the matching
     * module method on each get without caching; if that method returns null, get throws
     * NullPointerException with the message shown.
     */
    private static class ModelStoreProvider implements Provider<ModelStore> {
        private final AppModule module;

        ModelStoreProvider(AppModule module) {
            this.module = module;
        }

        @Override
        public ModelStore get() {
            return Preconditions.checkNotNull(module.modelStore(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class PageFactoryProvider implements Provider<PageFactory> {
        private final AppModule module;

        PageFactoryProvider(AppModule module) {
            this.module = module;
        }

        @Override
        public PageFactory get() {
            return Preconditions.checkNotNull(module.pageFactory(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ReaderNavigatorProvider implements Provider<ReaderNavigator> {
        private final AppModule module;

        ReaderNavigatorProvider(AppModule module) {
            this.module = module;
        }

        @Override
        public ReaderNavigator get() {
            return Preconditions.checkNotNull(module.readerNavigator(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class PageSettingsProvider implements Provider<PageSettings> {
        private final AppModule module;

        PageSettingsProvider(AppModule module) {
            this.module = module;
        }

        @Override
        public PageSettings get() {
            return Preconditions.checkNotNull(module.pageSettings(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class LinkHandlerProvider implements Provider<LinkHandler> {
        private final AppModule module;

        LinkHandlerProvider(AppModule module) {
            this.module = module;
        }

        @Override
        public LinkHandler get() {
            return Preconditions.checkNotNull(module.linkHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * The single instance of this provider is shared by six injectors.
     */
    private static class AnalyticsTrackerProvider implements Provider<AnalyticsTracker> {
        private final AppModule module;

        AnalyticsTrackerProvider(AppModule module) {
            this.module = module;
        }

        @Override
        public AnalyticsTracker get() {
            return Preconditions.checkNotNull(module.analyticsTracker(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Read only by the reader activity injector.
     */
    private static class FolioConfigProvider implements Provider<FolioConfig> {
        private final AppModule module;

        FolioConfigProvider(AppModule module) {
            this.module = module;
        }

        @Override
        public FolioConfig get() {
            return Preconditions.checkNotNull(module.folioConfig(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Its only consumer is ReaderSessionFactory, not an injector.
     */
    private static class ReaderContextProvider implements Provider<ReaderContext> {
        private final AppModule module;

        ReaderContextProvider(AppModule module) {
            this.module = module;
        }

        @Override
        public ReaderContext get() {
            return Preconditions.checkNotNull(module.readerContext(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class BookmarkStoreProvider implements Provider<BookmarkStore> {
        private final AppModule module;

        BookmarkStoreProvider(AppModule module) {
            this.module = module;
        }

        @Override
        public BookmarkStore get() {
            return Preconditions.checkNotNull(module.bookmarkStore(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies only the issue loader injector.
     */
    private static class IssueHandleProvider implements Provider<IssueHandle> {
        private final AppModule module;

        IssueHandleProvider(AppModule module) {
            this.module = module;
        }

        @Override
        public IssueHandle get() {
            return Preconditions.checkNotNull(module.issueHandle(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Reads appConfiguration for the folio UI injector alone.
     */
    private static class ConfigurationProvider implements Provider<AppConfiguration> {
        private final AppModule module;

        ConfigurationProvider(AppModule module) {
            this.module = module;
        }

        @Override
        public AppConfiguration get() {
            return Preconditions.checkNotNull(module.appConfiguration(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
