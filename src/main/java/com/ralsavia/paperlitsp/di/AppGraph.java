/*
 * Acts as the dependency container. Types meant to be shared are built lazily through single,
 * which stores one instance per class key in a map under the graph's lock, while other methods
 * build a new object on every call, usually around those shared collaborators. Some methods hand
 * out objects that libraries keep themselves through getInstance, outside the map. Factory-built
 * objects receive method references such as this::userSession rather than values, so each
 * dependency is looked up only when the factory's provider runs.
 */
package com.ralsavia.paperlitsp.di;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import com.ralsavia.billing.client.BillingClient;
import com.ralsavia.billing.services.BillingService;
import com.ralsavia.billing.services.PurchasedTransactionStore;
import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitcore.service.AppService;
import com.ralsavia.paperlitcore.session.UserSession;
import com.ralsavia.paperlitsp.SPApplication;
import com.ralsavia.paperlitsp.di.factory.ApplicationModule;
import com.ralsavia.paperlitsp.domain.DeepLinkRouter;
import com.ralsavia.paperlitsp.domain.controller.ListingController;
import com.ralsavia.paperlitsp.domain.controller.IssueController;
import com.ralsavia.paperlitsp.navigation.DeepLinkHandler;
import com.ralsavia.paperlitsp.navigation.AppNavigatorMembersInjector;
import com.ralsavia.paperlitsp.navigation.AppNavigatorFactory;
import com.ralsavia.paperlitsp.di.content.HomeFragmentController;
import com.ralsavia.paperlitsp.util.helper.FragmentController;
import com.ralsavia.paperlitsp.account.session.AppUserSession;
import com.ralsavia.paperlitsp.bootstrap.PushRegistrationListener;
import com.ralsavia.paperlitsp.bootstrap.PushRegistrationListenerFactory;
import com.ralsavia.paperlitsp.data.remote.ContentService;
import com.ralsavia.paperlitsp.data.store.ProductStore;
import com.ralsavia.paperlitsp.domain.interactor.FeedRepository;
import com.ralsavia.paperlitsp.domain.interactor.IssueLoader;
import com.ralsavia.paperlitsp.issue.ArchiveReceiver;
import com.ralsavia.paperlitsp.issue.IssueStatusUpdater;
import com.ralsavia.paperlitsp.issue.IssueStore;
import com.ralsavia.paperlitsp.issue.UpdateDataReceiver;
import com.ralsavia.paperlitsp.presentation.mapping.IssueListMapper;
import com.ralsavia.paperlitsp.presentation.mapping.IssueListMapperFactory;
import com.ralsavia.paperlitsp.presentation.mapping.PublicationMapper;
import com.ralsavia.paperlitsp.presentation.mapping.PublicationMapperFactory;
import com.ralsavia.paperlitsp.presentation.presenter.FeedPresenter;
import com.ralsavia.paperlitsp.presentation.presenter.FeedPresenterFactory;
import com.ralsavia.paperlitsp.presentation.presenter.IssueNavigator;
import com.ralsavia.paperlitsp.push.PushRegistrar;
import com.ralsavia.paperlitsp.push.PushRegistrarFactory;
import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.concurrency.executor.ThreadExecutor;
import com.ralsavia.reader.model.archive.ContextIssueRepository;
import com.ralsavia.reader.model.archive.IssueRepository;
import com.ralsavia.reader.navigation.ReaderNavigator;
import com.ralsavia.reader.util.AppPaths;
import com.ralsavia.reader.util.IssuePathResolver;
import com.ralsavia.reader.util.ReaderSettings;
import com.ralsavia.reader.navigation.LinkHandler;
import com.ralsavia.reader.model.issue.IssueHandle;
import com.ralsavia.reader.model.ReaderModel;
import com.ralsavia.reader.model.ModelStore;
import com.ralsavia.reader.page.PageFactory;
import com.ralsavia.reader.state.PageSettings;
import com.ralsavia.reader.engine.session.ReaderContext;
import com.ralsavia.folioreader.FolioConfig;
import com.ralsavia.reader.bookmark.BookmarkStore;
import com.ralsavia.reader.services.data.AnnotationStore;
import com.ralsavia.readers.data.SearchStore;
import com.ralsavia.reader.model.issue.IssueHandleImpl;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

/**
 * The application's object graph: each type is built once, on first use, and shared.
 */
public class AppGraph implements AppModule {

    /**
     * Supplies the application and the providers that single uses for configuration, analytics and
     * asset drawables.
     */
    private final ApplicationModule module;
    private final SPApplication application;
    /**
     * Maps each class key to its one built instance. It is written only inside single, and each
     * key is used by exactly one method, so no two methods share or overwrite an entry.
     */
    private final Map<Class<?>, Object> instances = new HashMap<>();

    public AppGraph(ApplicationModule module) {
        this.module = module;
        // The application is taken once here, so every object that needs a context gets this
        // application context.
        this.application = module.getApplication();
    }

    /**
     * The method is synchronized, and the lock is reentrant: a provider may call other graph
     * methods, as productStore's provider calls userSession and threadExecutor, and these enter
     * single again on the same thread. Nothing is stored until the provider returns, so a provider
     * that returns null runs again on the next call, and one that asks for its own type recurses
     * without end. The cast holds because each key is stored only with its own provider's
     * instance.
     */
    @SuppressWarnings("unchecked")
    private synchronized <T> T single(Class<T> type, Provider<T> provider) {
        Object instance = instances.get(type);
        if (instance == null) {
            instance = provider.get();
            instances.put(type, instance);
        }
        return (T) instance;
    }

    public Context context() {
        return application;
    }

    @Override
    public AppConfiguration appConfiguration() {
        // The configuration comes from the module's provider on the first call only.
        return single(AppConfiguration.class, module::provideConfiguration);
    }

    @Override
    public UserSession userSession() {
        // The session is built as AppUserSession over the application but keyed by UserSession,
        // and every session-taking object here shares it.
        return single(UserSession.class, () -> new AppUserSession(application));
    }

    @Override
    public BillingService billingService() {
        return single(BillingService.class, BillingService::new);
    }

    public BillingClient billingClient() {
        // The billing library keeps this client itself; the graph stores nothing.
        return BillingClient.getInstance(application);
    }

    public PurchasedTransactionStore transactionStore() {
        // Wraps the one shared billing service instead of a new one.
        return single(PurchasedTransactionStore.class, () -> new PurchasedTransactionStore(billingService()));
    }

    public ProductStore productStore() {
        return single(ProductStore.class, () -> new ProductStore(userSession(), threadExecutor()));
    }

    public LocalBroadcastManager localBroadcastManager() {
        // The support library keeps one manager per application; nothing is cached here.
        return LocalBroadcastManager.getInstance(application);
    }

    @Override
    public ReaderSettings readerSettings() {
        return single(ReaderSettings.class, ReaderSettings::new);
    }

    public ThreadExecutor threadExecutor() {
        // Every object here built with threadExecutor(), including the image loader, product store
        // and content service, shares this one executor.
        return single(ThreadExecutor.class, ThreadExecutor::new);
    }

    @Override
    public AnalyticsTracker analyticsTracker() {
        // Analytics comes from the module's provider once, and the navigator, push registrar, page
        // tracker and purchase restorer all share it.
        return single(AnalyticsTracker.class, module::provideAnalytics);
    }

    /**
     * The state of the device and app that the readers' pages write to, made once.
     */
    public com.ralsavia.reader.ApplicationState applicationState() {
        // ApplicationStateFactory.create runs on every call and returns the provider that single
        // invokes only on the first call. The configuration and DomainService are handed over as
        // lookups, so they are fetched only when that provider runs.
        return single(com.ralsavia.reader.ApplicationState.class, com.ralsavia.paperlitsp.di.factory.ApplicationStateFactory.create(module,
                this::appConfiguration, () -> com.ralsavia.paperlitcore.domain.DomainService.getInstance(application)));
    }

    public IssueRepository issueRepository() {
        // The repository is keyed by the IssueRepository type, while the instance is a
        // ContextIssueRepository over the application.
        return single(IssueRepository.class, () -> new ContextIssueRepository(application));
    }

    public com.ralsavia.paperlitsp.domain.interactor.PublicationRepository publicationRepository() {
        // Both publicationManager and bookmarkRepository register with this one shared repository.
        return single(com.ralsavia.paperlitsp.domain.interactor.PublicationRepository.class,
                () -> new com.ralsavia.paperlitsp.domain.interactor.PublicationRepository(userSession(), threadExecutor()));
    }

    public IssueLoader issueLoader() {
        // Returns a new loader on each call, built over the shared session, issue repository and
        // executor.
        return new IssueLoader(userSession(), issueRepository(), threadExecutor());
    }

    public FeedRepository feedRepository() {
        return new FeedRepository(userSession(), threadExecutor());
    }

    public FeedPresenter feedPresenter() {
        // The factory receives this::feedRepository and its product is taken at once. Any feed
        // repository it asks for is new, since feedRepository builds one per call.
        return FeedPresenterFactory.create(this::feedRepository).get();
    }

    public IssuePathResolver issuePathResolver() {
        return single(IssuePathResolver.class, IssuePathResolver::new);
    }

    public IssueListMapper issueListMapper() {
        // Returns a new mapper on each call. Its lookups resolve to the shared configuration and
        // path resolver and to the status updater that the class keeps itself.
        return IssueListMapperFactory.create(this::appConfiguration, this::issuePathResolver, this::issueStatusUpdater).get();
    }

    public PublicationMapper publicationMapper() {
        return PublicationMapperFactory.create().get();
    }

    public FragmentController fragmentController() {
        // Keyed by the FragmentController type while the instance is a HomeFragmentController.
        return single(FragmentController.class, HomeFragmentController::new);
    }

    @Override
    public ReaderNavigator readerNavigator() {
        // Built once. The members injector and the factory get lookups for the tracker, session,
        // fragment controller and configuration, resolved when this provider runs.
        return single(ReaderNavigator.class, () -> AppNavigatorFactory.create(
                AppNavigatorMembersInjector.create(this::analyticsTracker, this::userSession),
                this::fragmentController, this::appConfiguration, this::userSession).get());
    }

    public IssueController issueController() {
        // Unlike listingController, this returns a new controller on each call, over the shared
        // session, repository and executor.
        return new IssueController(userSession(), issueRepository(), threadExecutor());
    }

    public ListingController listingController() {
        return single(ListingController.class, () -> new ListingController(userSession(), threadExecutor()));
    }

    public DeepLinkRouter deepLinkRouter() {
        // Each router gets a fresh handler, since linkHandler builds one per call.
        return new DeepLinkRouter(linkHandler());
    }

    public com.ralsavia.reader.util.drawable.AssetDrawableLoader assetDrawableLoader() {
        // The loader comes from the module's provider on the first call only.
        return single(com.ralsavia.reader.util.drawable.AssetDrawableLoader.class, module::provideAssetDrawableLoader);
    }

    /**
     * A new monitor for each screen, whose start pairs with its stop.
     */
    public com.ralsavia.paperlitsp.issue.ConnectivityController connectivityController() {
        return new com.ralsavia.paperlitsp.issue.ConnectivityMonitor(application);
    }

    public com.ralsavia.paperlitsp.presentation.presenter.SplashPresenter splashPresenter() {
        // Returns a new presenter on each call. Its lookups reach the shared configuration and
        // navigator only when the factory's provider runs.
        return com.ralsavia.paperlitsp.presentation.presenter.SplashPresenterFactory.create(this::context,
                this::appConfiguration, this::readerNavigator).get();
    }

    public com.ralsavia.paperlitsp.presentation.presenter.LaunchHelper launchHelper() {
        return new com.ralsavia.paperlitsp.presentation.presenter.LaunchHelper(userSession(), threadExecutor());
    }

    public com.ralsavia.paperlitsp.presentation.presenter.IssueListPresenter issueListPresenter() {
        // The presenter comes from IssueListPresenterImpl's own static instance, not from the map,
        // and publicationSelectionPresenter is handed that same one.
        return com.ralsavia.paperlitsp.presentation.presenter.IssueListPresenterImpl.getInstance();
    }

    public com.ralsavia.reader.model.TintController tintController() {
        return single(com.ralsavia.reader.model.TintController.class, () -> new com.ralsavia.reader.model.TintController(application));
    }

    public com.ralsavia.paperlitsp.data.publication.PublicationManager publicationManager() {
        // Constructing the manager starts its publication load, so the load begins on the first
        // call here, not when the graph is made.
        return single(com.ralsavia.paperlitsp.data.publication.PublicationManager.class,
                () -> new com.ralsavia.paperlitsp.data.publication.PublicationManager(publicationRepository()));
    }

    public IssueNavigator issueNavigator() {
        // Built once over the shared navigator; archivePresenter and issueSelectionController both
        // receive it.
        return single(IssueNavigator.class, () -> new IssueNavigator(application, readerNavigator()));
    }

    public IssueStore issueStore() {
        return single(IssueStore.class, () -> new IssueStore(application));
    }

    public UpdateDataReceiver updateDataReceiver() {
        // The receiver comes from its own getInstance, which is given the app service's instance.
        return UpdateDataReceiver.getInstance(application, AppService.getInstance(application));
    }

    public ArchiveReceiver archiveReceiver() {
        return ArchiveReceiver.getInstance();
    }

    public IssueStatusUpdater issueStatusUpdater() {
        // Comes from the class's own instance, and this is also what the mapper lookups resolve
        // to.
        return IssueStatusUpdater.getInstance();
    }

    public com.ralsavia.paperlitcore.configuration.ColorManager colorManager() {
        // Keyed by the ColorManager interface while the instance is ColorManagerImpl over the
        // application.
        return single(com.ralsavia.paperlitcore.configuration.ColorManager.class,
                () -> new com.ralsavia.paperlitsp.di.model.ColorManagerImpl(application));
    }

    public com.ralsavia.paperlitsp.presentation.view.IssueLayoutProvider issueLayoutProvider() {
        // Keyed by IssueLayoutProvider while the instance is a HomeTemplateResolver.
        return single(com.ralsavia.paperlitsp.presentation.view.IssueLayoutProvider.class,
                com.ralsavia.paperlitsp.presentation.view.HomeTemplateResolver::new);
    }

    public com.ralsavia.paperlitsp.common.util.image.ImageLoader imageLoader() {
        return single(com.ralsavia.paperlitsp.common.util.image.ImageLoader.class,
                () -> new com.ralsavia.paperlitsp.common.util.image.ImageLoader(threadExecutor()));
    }

    public com.ralsavia.paperlitcore.domain.ApiSession apiSession() {
        // Built once from the shared configuration.
        return single(com.ralsavia.paperlitcore.domain.ApiSession.class,
                () -> new com.ralsavia.paperlitcore.domain.ApiSession(appConfiguration()));
    }

    public PushRegistrar pushRegistrar() {
        // Same pattern as applicationState: the factory runs each call, but its provider runs
        // once, resolving tracker, session and executor only then.
        return single(PushRegistrar.class, PushRegistrarFactory.create(this::analyticsTracker, this::userSession, this::threadExecutor));
    }

    public PushRegistrationListener pushRegistrationListener() {
        // Asking for the listener first also builds the registrar, because the pushRegistrar
        // lookup runs inside this provider.
        return single(PushRegistrationListener.class, PushRegistrationListenerFactory.create(this::context, this::pushRegistrar));
    }

    public ContentService contentService() {
        return single(ContentService.class, () -> new ContentService(userSession(), threadExecutor()));
    }

    // The screens' presenters: each screen gets its own.

    public com.ralsavia.paperlitcore.domain.PurchaseManager purchaseManager() {
        // PurchaseManager keeps its own instance; nothing is stored here.
        return com.ralsavia.paperlitcore.domain.PurchaseManager.getInstance(application);
    }

    public com.ralsavia.paperlitsp.presentation.presenter.SSOConfiguration ssoConfiguration() {
        // SSOConfiguration, SSOPresenter and SsoLoginPresenter are each new per call, all over the
        // one SsoService instance.
        return new com.ralsavia.paperlitsp.presentation.presenter.SSOConfiguration(com.ralsavia.sso.SsoService.getInstance());
    }

    public com.ralsavia.paperlitsp.presentation.presenter.SSOPresenter ssoPresenter() {
        return new com.ralsavia.paperlitsp.presentation.presenter.SSOPresenter(com.ralsavia.sso.SsoService.getInstance());
    }

    public com.ralsavia.paperlitsp.presentation.presenter.SsoLoginPresenter ssoLoginPresenter() {
        return new com.ralsavia.paperlitsp.presentation.presenter.SsoLoginPresenter(com.ralsavia.sso.SsoService.getInstance());
    }

    public com.ralsavia.paperlitsp.presentation.presenter.SettingsPresenter settingsPresenter() {
        // Returns a new presenter on each call, whose configuration lookup reaches the shared
        // configuration.
        return com.ralsavia.paperlitsp.presentation.presenter.SettingsPresenterFactory.create(this::appConfiguration).get();
    }

    public com.ralsavia.paperlitsp.presentation.presenter.ThemeAwarePresenter themeAwarePresenter() {
        // Returns a new presenter on each call, but over the shared product store and transaction
        // store.
        return new com.ralsavia.paperlitsp.presentation.presenter.ThemeAwarePresenter(productStore(), transactionStore());
    }

    public com.ralsavia.paperlitsp.presentation.presenter.PurchaseRestorer purchaseRestorer() {
        return new com.ralsavia.paperlitsp.presentation.presenter.PurchaseRestorer(transactionStore(), analyticsTracker());
    }

    public com.ralsavia.paperlitsp.presentation.presenter.CouponPresenter couponPresenter() {
        // A new CouponRedeemer goes with each presenter.
        return new com.ralsavia.paperlitsp.presentation.presenter.CouponPresenter(new com.ralsavia.paperlitsp.presentation.view.CouponRedeemer());
    }

    public com.ralsavia.paperlitsp.presentation.presenter.ContactUsPresenter contactUsPresenter() {
        return new com.ralsavia.paperlitsp.presentation.presenter.ContactUsPresenter(appConfiguration());
    }

    public com.ralsavia.paperlitsp.presentation.presenter.SearchPresenter searchPresenter() {
        // The collection mapper is built anew for each presenter, through the same three lookups
        // as issueListMapper.
        return new com.ralsavia.paperlitsp.presentation.presenter.SearchPresenter(userSession(),
                com.ralsavia.paperlitsp.presentation.mapping.IssueCollectionMapperFactory.create(this::appConfiguration,
                        this::issuePathResolver, this::issueStatusUpdater).get(), billingService(), threadExecutor());
    }

    public com.ralsavia.paperlitsp.presentation.view.adapter.TocElementBinder tocElementBinder() {
        // Chosen on each call from the is_phone boolean resource: true gives TocRightBinder, false
        // gives TocAlternatingBinder.
        return application.getResources().getBoolean(com.ralsavia.paperlitsp.R.bool.is_phone)
                ? new com.ralsavia.paperlitsp.presentation.view.adapter.TocRightBinder()
                : new com.ralsavia.paperlitsp.presentation.view.adapter.TocAlternatingBinder();
    }

    public com.ralsavia.paperlitsp.presentation.presenter.TocPresenter tocPresenter() {
        return new com.ralsavia.paperlitsp.presentation.presenter.TocPresenter(threadExecutor());
    }

    public com.ralsavia.paperlitsp.presentation.presenter.AppListPresenter appListPresenter() {
        return new com.ralsavia.paperlitsp.presentation.presenter.AppListPresenter(threadExecutor());
    }

    public com.ralsavia.paperlitsp.presentation.presenter.PublicationSelectionPresenter publicationSelectionPresenter() {
        // Passes the shared issue list presenter, so a selection made here acts on the same
        // presenter that issueListPresenter returns.
        return new com.ralsavia.paperlitsp.presentation.presenter.PublicationSelectionPresenter(issueListPresenter());
    }

    public com.ralsavia.paperlitsp.presentation.presenter.ArchivePresenter archivePresenter() {
        return new com.ralsavia.paperlitsp.presentation.presenter.ArchivePresenter(issueNavigator());
    }

    public com.ralsavia.paperlitsp.presentation.presenter.IssueSelectionController issueSelectionController() {
        return new com.ralsavia.paperlitsp.presentation.presenter.IssueSelectionController(issueNavigator());
    }

    public com.ralsavia.paperlitsp.data.bookmark.BookmarkRepository bookmarkRepository() {
        // Like publicationManager, construction starts the load, here on the first call to this
        // method.
        return single(com.ralsavia.paperlitsp.data.bookmark.BookmarkRepository.class,
                () -> new com.ralsavia.paperlitsp.data.bookmark.BookmarkRepository(publicationRepository()));
    }

    public com.ralsavia.paperlitsp.presentation.mapping.IssueMapper issueMapper() {
        // Returns a new mapper on each call; the gallery decorator factory is given only the
        // session lookup.
        return com.ralsavia.paperlitsp.presentation.mapping.IssueMapperFactory.create(this::issuePathResolver,
                com.ralsavia.paperlitsp.presentation.mapping.IssueGalleryDecoratorFactory.create(this::userSession)).get();
    }

    @Override
    public LinkHandler linkHandler() {
        // Returns a new handler on each call, so deepLinkRouter and the reader module never share
        // one.
        return new DeepLinkHandler();
    }

    /**
     * A new handle each time: a handle loads one issue.
     */
    @Override
    public IssueHandle issueHandle() {
        return new IssueHandleImpl();
    }

    @Override
    public ReaderModel readerModel() {
        // From here the reader module's types are built once each from their no-argument
        // constructors, except the handle, the search presenter and the page tracker.
        return single(ReaderModel.class, ReaderModel::new);
    }

    @Override
    public ModelStore modelStore() {
        return single(ModelStore.class, ModelStore::new);
    }

    @Override
    public PageFactory pageFactory() {
        return single(PageFactory.class, PageFactory::new);
    }

    @Override
    public PageSettings pageSettings() {
        return single(PageSettings.class, PageSettings::new);
    }

    @Override
    public ReaderContext readerContext() {
        return single(ReaderContext.class, ReaderContext::new);
    }

    @Override
    public FolioConfig folioConfig() {
        return single(FolioConfig.class, FolioConfig::new);
    }

    @Override
    public BookmarkStore bookmarkStore() {
        return single(BookmarkStore.class, BookmarkStore::new);
    }

    @Override
    public AnnotationStore annotationStore() {
        return single(AnnotationStore.class, AnnotationStore::new);
    }

    @Override
    public SearchStore searchStore() {
        return single(SearchStore.class, SearchStore::new);
    }

    /**
     * A new one for each search panel.
     */
    @Override
    public com.ralsavia.readers.search.SearchPresenter readerSearchPresenter() {
        // The reader's search type is filled by SearchAction, built over the shared session and
        // executor.
        return new com.ralsavia.paperlitsp.presentation.presenter.SearchAction(userSession(), threadExecutor());
    }

    @Override
    public com.ralsavia.reader.util.ui.FontManager fontManager() {
        return single(com.ralsavia.reader.util.ui.FontManager.class, com.ralsavia.reader.util.ui.FontManager::new);
    }

    @Override
    public com.ralsavia.reader.model.PageTracker pageTracker() {
        // Built once over the shared analytics tracker, the same instance the rest of the graph
        // uses.
        return single(com.ralsavia.reader.model.PageTracker.class, () -> new com.ralsavia.reader.model.PageTracker(analyticsTracker()));
    }

    @Override
    public com.ralsavia.reader.model.ConfigTextResolver configTextResolver() {
        return single(com.ralsavia.reader.model.ConfigTextResolver.class, com.ralsavia.reader.model.ConfigTextResolver::new);
    }
}
