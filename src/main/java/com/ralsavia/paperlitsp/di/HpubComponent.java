/*
 * Prepares the HPUB reader, its fragment and its component views by injecting objects taken from
 * an AppModule. A builder from newBuilder requires a non-null module through setModule before
 * build, which otherwise throws IllegalStateException. initialize wraps the module in nine
 * forwarding providers that reject null results, and derives a reader session provider from the
 * reader context provider. It then builds three injectors: the reader injector takes nine
 * providers, and all three share the analytics tracker. Each inject method hands its argument to
 * the matching injector.
 */
package com.ralsavia.paperlitsp.di;

import com.ralsavia.hpubreader.app.ui.fragment.HpubFragment;
import com.ralsavia.hpubreader.app.ui.fragment.HpubFragmentMembersInjector;
import com.ralsavia.hpubreader.app.ui.reader.HpubReaderBase;
import com.ralsavia.hpubreader.app.ui.reader.HpubReaderBaseMembersInjector;
import com.ralsavia.hpubreader.hpub.view.component.HpubComponentView;
import com.ralsavia.hpubreader.hpub.view.component.HpubComponentViewMembersInjector;
import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.reader.ReaderSession;
import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.engine.session.ReaderContext;
import com.ralsavia.reader.engine.session.ReaderSessionFactory;
import com.ralsavia.reader.model.archive.IssueRepository;
import com.ralsavia.reader.model.ReaderModel;
import com.ralsavia.reader.model.issue.IssueHandle;
import com.ralsavia.reader.navigation.LinkHandler;
import com.ralsavia.reader.navigation.ReaderNavigator;
import com.ralsavia.reader.page.PageFactory;
import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HpubComponent implements HpubApi {

    // Providers
    private Provider<ReaderModel> readerModelProvider;
    private Provider<IssueHandle> issueHandleProvider;
    private Provider<PageFactory> pageFactoryProvider;
    private Provider<IssueRepository> issueRepositoryProvider;
    private Provider<ReaderNavigator> readerNavigatorProvider;
    private Provider<AppConfiguration> configurationProvider;
    private Provider<AnalyticsTracker> analyticsTrackerProvider;
    /**
     * Shared by the reader and component view injectors.
     */
    private Provider<LinkHandler> linkHandlerProvider;
    /**
     * Passed only to ReaderSessionFactory; no injector receives it directly.
     */
    private Provider<ReaderContext> readerContextProvider;

    // Provider session
    private Provider<ReaderSession> readerSessionProvider;

    // Injectors
    private MembersInjector<HpubReaderBase> hpubReaderInjector;
    private MembersInjector<HpubFragment> hpubFragmentInjector;
    private MembersInjector<HpubComponentView> hpubComponentViewInjector;


    public static HpubComponentBuilder newBuilder() {
        return new HpubComponentBuilder();
    }

    private HpubComponent(HpubComponentBuilder builder) {
        // The assert is effective only with assertions enabled; build has already checked that
        // builder.module was set.
        assert builder != null;
        initialize(builder);
    }

    /**
     * Holds at most one module: a later setModule replaces an earlier one, and the same builder
     * can build several components sharing that module.
     */
    public static final class HpubComponentBuilder {

        private AppModule module;

        private HpubComponentBuilder() {}

        /**
         * Constructs and returns a new {@link HpubApi}.
         *
         * @return a new HpubComponent
         *
         * @throws IllegalStateException if the app module hasn't been provided
         */
        public HpubApi build() {
            // setModule never stores null, so this branch means setModule was never called.
            if (module == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }

            return new HpubComponent(this);
        }

        /**
         * Sets the AppModule.
         *
         * @param module the application's module
         *
         * @return this builder
         *
         * @throws NullPointerException if module is null
         */
        public HpubComponentBuilder setModule(AppModule module) {
            // Preconditions.checkNotNull throws NullPointerException for a null module right away,
            // at set time.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }

    /**
     * All providers, including the session provider, are assigned before any injector is created,
     * because each create call receives the field values at that moment. readerContextProvider
     * must in turn be set before it is passed to ReaderSessionFactory.create, or the session
     * provider would be built from null.
     */
    @SuppressWarnings("all")
    private void initialize(final HpubComponentBuilder builder) {

        // Reader
        this.readerModelProvider = new ReaderModelProvider(builder.module);
        this.issueHandleProvider = new IssueHandleProvider(builder.module);
        this.pageFactoryProvider = new PageFactoryProvider(builder.module);
        this.issueRepositoryProvider = new IssueRepositoryProvider(builder.module);
        this.readerNavigatorProvider = new ReaderNavigatorProvider(builder.module);
        this.configurationProvider = new ConfigurationProvider(builder.module);
        this.analyticsTrackerProvider = new AnalyticsTrackerProvider(builder.module);
        this.linkHandlerProvider = new LinkHandlerProvider(builder.module);
        this.readerContextProvider = new ReaderContextProvider(builder.module);
        this.readerSessionProvider = ReaderSessionFactory.create(this.readerContextProvider);

        // The reader base receives every provider except readerContextProvider, which is only
        // passed to ReaderSessionFactory.
        this.hpubReaderInjector = HpubReaderBaseMembersInjector
                .create(
                        this.readerModelProvider,
                        this.issueHandleProvider,
                        this.pageFactoryProvider,
                        this.issueRepositoryProvider,
                        this.readerNavigatorProvider,
                        this.configurationProvider,
                        this.analyticsTrackerProvider,
                        this.linkHandlerProvider,
                        this.readerSessionProvider
                );

        // The fragment needs just the tracker and the reader session.
        this.hpubFragmentInjector = HpubFragmentMembersInjector
                .create(
                        this.analyticsTrackerProvider,
                        this.readerSessionProvider
                );

        // Component views get the link handler and the tracker, but no session.
        this.hpubComponentViewInjector = HpubComponentViewMembersInjector
                .create(
                        this.linkHandlerProvider,
                        this.analyticsTrackerProvider
                );
    }

    /**
     * The provider constructors never call the module, so a module method returning null is
     * reported only when some provider's get runs, not when the component is built.
     */
    @Override
    public void injectHpubReader(HpubReaderBase hpubReaderBase) {
        hpubReaderInjector.injectMembers(hpubReaderBase);
    }

    @Override
    public void injectHpubFragment(HpubFragment hpubFragment) {
        hpubFragmentInjector.injectMembers(hpubFragment);
    }

    @Override
    public void injectHpubComponent(HpubComponentView hpubComponentView) {
        hpubComponentViewInjector.injectMembers(hpubComponentView);
    }

    /**
     * Like each provider class below, it keeps only the module and calls the matching module
     * method on every get with no caching; a null result becomes a NullPointerException carrying
     * the message shown.
     */
    private static class ReaderModelProvider implements Provider<ReaderModel> {
        private final AppModule module;

        ReaderModelProvider(AppModule module) {
            this.module = module;
        }

        @Override
        public ReaderModel get() {
            return Preconditions.checkNotNull(module.readerModel(), "Cannot return null from a non-@Nullable component method");
        }
    }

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

    private static class IssueRepositoryProvider implements Provider<IssueRepository> {
        private final AppModule module;

        IssueRepositoryProvider(AppModule module) {
            this.module = module;
        }

        @Override
        public IssueRepository get() {
            return Preconditions.checkNotNull(module.issueRepository(), "Cannot return null from a non-@Nullable component method");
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

    /**
     * Backs only the reader base injector.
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
     * Consumed only by ReaderSessionFactory, never by an injector directly.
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
}
