/*
 * Turns the SPApplication passed to its constructor into the objects the rest of the app asks for.
 * Some methods build a new object around the application or its context, some fetch one through a
 * getInstance call, and the bind methods return their argument unchanged under another type. The
 * factories in this package each hold one module and call one of its methods on every get(),
 * rejecting null results. provideApplicationState and provideTocElementBinder hold most of the
 * logic: the first reads the current display metrics, and the second picks a binder class from a
 * boolean resource.
 */
package com.ralsavia.paperlitsp.di.factory;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.ralsavia.billing.BillingStore;
import com.ralsavia.billing.BillingStoreFactory;
import com.ralsavia.billing.client.BillingClient;
import com.ralsavia.billing.services.BillingService;
import com.ralsavia.folioreader.FolioController;
import com.ralsavia.folioreader.FolioView;
import com.ralsavia.gap.GapTrackerImpl;
import com.ralsavia.paperlitcore.component.CoreComponent;
import com.ralsavia.paperlitcore.component.CoreService;
import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitcore.dispatch.Dispatcher;
import com.ralsavia.paperlitcore.domain.DomainFactory;
import com.ralsavia.paperlitcore.domain.DomainService;
import com.ralsavia.paperlitcore.notification.Notifier;
import com.ralsavia.paperlitcore.service.AppService;
import com.ralsavia.paperlitcore.session.UserSession;
import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.SPApplication;
import com.ralsavia.paperlitsp.account.session.AppUserSession;
import com.ralsavia.paperlitsp.bootstrap.assets.AssetSourceImpl;
import com.ralsavia.paperlitsp.di.FeatureFlagsImpl;
import com.ralsavia.paperlitsp.util.helper.FragmentController;
import com.ralsavia.paperlitsp.di.content.HomeFragmentController;
import com.ralsavia.paperlitsp.di.content.PathResolverProvider;
import com.ralsavia.paperlitsp.di.content.Source;
import com.ralsavia.paperlitsp.di.content.cache.Cache;
import com.ralsavia.paperlitsp.di.cache.PageCache;
import com.ralsavia.paperlitsp.di.model.CatalogModelImpl;
import com.ralsavia.paperlitsp.di.model.ColorManagerImpl;
import com.ralsavia.paperlitsp.di.model.DatabaseModelImpl;
import com.ralsavia.paperlitsp.navigation.AppNavigator;
import com.ralsavia.paperlitsp.navigation.DeepLinkHandler;
import com.ralsavia.paperlitsp.domain.usecase.Callback;
import com.ralsavia.paperlitsp.domain.usecase.CallbackHandler;
import com.ralsavia.paperlitsp.domain.usecase.Command;
import com.ralsavia.paperlitsp.domain.usecase.CommandRunner;
import com.ralsavia.paperlitsp.domain.usecase.ContentService;
import com.ralsavia.paperlitsp.domain.usecase.Executor;
import com.ralsavia.paperlitsp.domain.usecase.ExecutorImpl;
import com.ralsavia.paperlitsp.domain.usecase.Filter;
import com.ralsavia.paperlitsp.domain.usecase.FilterImpl;
import com.ralsavia.paperlitsp.domain.usecase.Handler;
import com.ralsavia.paperlitsp.domain.usecase.HandlerImpl;
import com.ralsavia.paperlitsp.domain.usecase.IssueLoader;
import com.ralsavia.paperlitsp.domain.usecase.IssueProvider;
import com.ralsavia.paperlitsp.domain.usecase.IssueSource;
import com.ralsavia.paperlitsp.domain.usecase.IssueSourceImpl;
import com.ralsavia.paperlitsp.domain.usecase.ListingController;
import com.ralsavia.paperlitsp.domain.usecase.Mapper;
import com.ralsavia.paperlitsp.domain.usecase.Observer;
import com.ralsavia.paperlitsp.domain.usecase.Operator;
import com.ralsavia.paperlitsp.domain.usecase.OperatorImpl;
import com.ralsavia.paperlitsp.domain.usecase.Repository;
import com.ralsavia.paperlitsp.domain.usecase.RepositoryImpl;
import com.ralsavia.paperlitsp.domain.usecase.Task;
import com.ralsavia.paperlitsp.domain.usecase.TaskProvider;
import com.ralsavia.paperlitsp.domain.usecase.Transformer;
import com.ralsavia.paperlitsp.domain.usecase.TransformerBase;
import com.ralsavia.paperlitsp.issue.ArchiveReceiver;
import com.ralsavia.paperlitsp.issue.ConnectivityController;
import com.ralsavia.paperlitsp.issue.ConnectivityMonitor;
import com.ralsavia.paperlitsp.issue.IssueStatusUpdater;
import com.ralsavia.paperlitsp.issue.IssueStore;
import com.ralsavia.paperlitsp.issue.UpdateDataReceiver;
import com.ralsavia.paperlitsp.issue.UrlOpenerReceiver;
import com.ralsavia.paperlitsp.presentation.presenter.IssueCoordinator;
import com.ralsavia.paperlitsp.presentation.presenter.IssueListPresenter;
import com.ralsavia.paperlitsp.presentation.presenter.IssueListPresenterImpl;
import com.ralsavia.paperlitsp.presentation.presenter.IssueNavigator;
import com.ralsavia.paperlitsp.presentation.presenter.IssueSelectionPresenter;
import com.ralsavia.paperlitsp.presentation.presenter.SearchAction;
import com.ralsavia.paperlitsp.presentation.view.CouponRedeemer;
import com.ralsavia.paperlitsp.presentation.view.HomeTemplateResolver;
import com.ralsavia.paperlitsp.presentation.view.IssueLayoutProvider;
import com.ralsavia.paperlitsp.presentation.view.adapter.TocAlternatingBinder;
import com.ralsavia.paperlitsp.presentation.view.adapter.TocElementBinder;
import com.ralsavia.paperlitsp.presentation.view.adapter.TocRightBinder;
import com.ralsavia.paperlitsp.presentation.view.component.DialogHelper;
import com.ralsavia.paperlitsp.presentation.view.component.ToolbarHelper;
import com.ralsavia.paperlitsp.presentation.view.fragment.SPTableOfContentsDialogFragment;
import com.ralsavia.readers.search.SearchPresenter;
import com.ralsavia.readers.toc.TableOfContents;
import com.ralsavia.reader.ApplicationState;
import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.core.config.Settings;
import com.ralsavia.reader.core.config.SettingsFactory;
import com.ralsavia.reader.logging.LoggerFactory;
import com.ralsavia.reader.model.CatalogModel;
import com.ralsavia.reader.model.DatabaseModel;
import com.ralsavia.reader.model.EventPublisher;
import com.ralsavia.reader.model.archive.ContextIssueRepository;
import com.ralsavia.reader.model.archive.IssueRepository;
import com.ralsavia.reader.model.catalog.store.CatalogStore;
import com.ralsavia.reader.model.issue.IssueHandle;
import com.ralsavia.reader.model.issue.IssueHandleImpl;
import com.ralsavia.reader.model.subscription.store.SubscriptionStore;
import com.ralsavia.reader.navigation.LinkHandler;
import com.ralsavia.reader.navigation.ReaderNavigator;
import com.ralsavia.reader.browser.BrowserUrlReceiver;
import com.ralsavia.reader.tracking.GapTracker;
import com.ralsavia.reader.util.AppPaths;
import com.ralsavia.reader.util.CacheWriter;
import com.ralsavia.reader.util.FeatureFlags;
import com.ralsavia.reader.util.IssuePathResolver;
import com.ralsavia.reader.util.ReaderSettings;
import com.ralsavia.reader.util.NetworkUtils;
import com.ralsavia.reader.util.Renderer;
import com.ralsavia.reader.util.drawable.AssetDrawableLoader;
import com.ralsavia.reader.util.assets.AssetSource;
import com.ralsavia.reader.util.debug.Logger;
import com.ralsavia.reader.util.download.ArticleDownloader;

/**
 * Supplies the application-wide dependencies.
 */
public class ApplicationModule {

    /**
     * The only state the module keeps: each provider that needs a Context, resources or a system
     * service reads it from this field. It is set once and never reassigned, and the constructor
     * does not check it for null, so a null here only shows up when a provider first uses it.
     */
    private final SPApplication application;

    public ApplicationModule(SPApplication application) {
        this.application = application;
    }

    /**
     * Returns the AppUserSession it is given, so anything asking for a UserSession, such as
     * provideDispatcher, gets that same object.
     */
    UserSession bindUserSession(AppUserSession appUserSession) {
        return appUserSession;
    }

    /**
     * Returns the same object as getContext, but typed as SPApplication rather than Context.
     */
    public SPApplication getApplication() {
        return this.application;
    }

    /**
     * Each call creates a new HomeTemplateResolver and exposes it as an IssueLayoutProvider.
     */
    public IssueLayoutProvider provideIssueLayoutProvider() {
        return new HomeTemplateResolver();
    }

    /**
     * Returns the CoreComponent itself. bindEventPublisher does the same, so one component object
     * can stand behind both CoreService and EventPublisher.
     */
    public CoreService provideCoreService(CoreComponent coreComponent) {
        return coreComponent;
    }

    public ReaderSettings provideReaderSettings() {
        return new ReaderSettings();
    }

    /**
     * Like provideCatalogModel below, this builds a new model around the application on every
     * call.
     */
    public DatabaseModel provideDatabaseModel() {
        return new DatabaseModelImpl(application);
    }

    public CatalogModel provideCatalogModel() {
        return new CatalogModelImpl(application);
    }

    public Context getContext() {
        return application;
    }

    /**
     * The repository is a ContextIssueRepository built around the application, and a new one is
     * made on each call.
     */
    public IssueRepository provideIssueRepository() {
        return new ContextIssueRepository(application);
    }

    public NetworkUtils provideNetworkUtils() {
        return new NetworkUtils(application);
    }

    /**
     * LocalBroadcastManager.getInstance receives the application rather than an activity.
     */
    public LocalBroadcastManager provideLocalBroadcastManager() {
        return LocalBroadcastManager.getInstance(application);
    }

    public AnalyticsTracker provideAnalytics() {
        // The implementation class is named by its full package here rather than imported; only
        // the AnalyticsTracker interface is exposed to callers.
        return new ralsavia.com.analytics.AnalyticsTrackerImpl(application);
    }

    /**
     * Unlike most providers here, this goes through ArticleDownloader.getInstance instead of
     * creating a new object.
     */
    public ArticleDownloader provideArticleDownloader() {
        return ArticleDownloader.getInstance();
    }

    public AssetDrawableLoader provideAssetDrawableLoader() {
        // Both the Resources and the AssetManager are read from the application at call time and
        // handed to a new loader.
        return new AssetDrawableLoader(application.getResources(), application.getAssets());
    }

    /**
     * Reads the default display's metrics at call time, so every call reflects the display as it
     * is at that moment. ApplicationStateFactory calls this on each get() with the configuration
     * and domain service from its providers.
     */
    public ApplicationState provideApplicationState(
            AppConfiguration appConfiguration, DomainService domainService) {

        // getSystemService returns Object, so the result is cast; the WINDOW_SERVICE key yields a
        // WindowManager.
        WindowManager wm = ((WindowManager)application.getSystemService(Context.WINDOW_SERVICE));
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getMetrics fills the empty DisplayMetrics in place, so it must run before create;
        // without it, create would receive an unfilled metrics object.
        display.getMetrics(displayMetrics);
        // Both the filled metrics and the Display itself are passed to
        // ApplicationState.create.
        return ApplicationState.create(application, displayMetrics, display, appConfiguration,
                domainService);
    }

    public Settings provideSettings() {
        // Settings and Logger come from their factories' getInstance methods with no arguments,
        // instead of being constructed here.
        return SettingsFactory.getInstance();
    }

    public Logger provideLogger() {
        return LoggerFactory.getInstance();
    }

    public AppConfiguration provideConfiguration() {
        // Each call builds a new AppConfiguration from the application and the path that
        // AppPaths.getPath derives from it.
        return new AppConfiguration(
                application,
                AppPaths.getPath(application));
    }

    public DomainFactory provideDomainFactory() {
        // DomainFactory and DomainService are both obtained through getInstance with the
        // application rather than constructed here.
        return DomainFactory.getInstance(application);
    }

    public DomainService provideDomainService() {
        return DomainService.getInstance(application);

    }

    public CatalogStore provideCatalogStore() {
        // CatalogStore and SubscriptionStore are built with no arguments, unlike IssueStore, which
        // receives the application.
        return new CatalogStore();
    }

    public IssueStore provideIssueStore() {
        return new IssueStore(application);
    }

    public SubscriptionStore provideSubscriptionStore() {
        return new SubscriptionStore();
    }

    /**
     * Returns the IssueSourceImpl unchanged, typed as IssueSource; bindRepository and bindCache
     * below work the same way for their types.
     */
    public IssueSource bindIssueSource(IssueSourceImpl issueSourceImpl) {
        return issueSourceImpl;
    }

    public Repository bindRepository(RepositoryImpl repositoryImpl) {
        return repositoryImpl;
    }

    public Cache bindCache(PageCache pageCache) {
        return pageCache;
    }

    /**
     * A new ColorManagerImpl on each call.
     */
    public ColorManager provideColorManager() {
        return new ColorManagerImpl(application);
    }

    /**
     * Returns the AppNavigator as a ReaderNavigator, which is the type provideIssueNavigator
     * takes.
     */
    ReaderNavigator bindNavigator(AppNavigator appNavigator) {
        return appNavigator;
    }

    BillingService provideBillingService(BillingStore openIabBillingStore){
        // Forwards the given BillingStore to BillingService.getInstance. provideBillingStore in
        // this module is one source of such a store.
        return BillingService.getInstance(openIabBillingStore);
    }

    ConnectivityController provideConnectivityController(){
       // This method and the two billing providers below pass application.getApplicationContext()
       // rather than the application field that the other providers use.
       return new ConnectivityMonitor(application.getApplicationContext());
    }

    BillingClient provideBillingClient(){
       return BillingClient.getInstance(application.getApplicationContext());
    }

    BillingStore provideBillingStore(){
       return BillingStoreFactory.getInstance(application.getApplicationContext());
    }

    DialogHelper provideDialogHelper(){
        // DialogHelper and ToolbarHelper are both fetched through a no-argument getInstance rather
        // than constructed here.
        return DialogHelper.getInstance();
    }

    ToolbarHelper provideToolbarHelper(){
       return ToolbarHelper.getInstance();
    }

    public IssueHandle bindIssue(IssueHandleImpl issueHandleImpl) {
        return issueHandleImpl;
    }

    Notifier provideNotifier(){
       // Passes the application itself to Notifier.getInstance.
       return Notifier.getInstance(application);
    }

    FolioView provideFolioView(){
        // Both folio types are created fresh on each call and named by their full package instead
        // of through imports.
        return new com.ralsavia.folioreader.FolioViewImpl();
    }

    FolioController provideFolioController(){
      return new com.ralsavia.folioreader.FolioControllerImpl();
    }

    public FeatureFlags provideFeatureFlags() {
        return new FeatureFlagsImpl();
    }

    /**
     * A new CouponRedeemer on each call.
     */
    public CouponRedeemer provideCouponRedeemer(){
       return new CouponRedeemer();
    }

    /**
     * A new DeepLinkHandler on each call.
     */
    public LinkHandler provideLinkHandler(){
       return new DeepLinkHandler();
    }

    IssueListPresenter provideIssueListPresenter() {
        // The list presenter comes from IssueListPresenterImpl.getInstance, while the
        // IssueCoordinator below is newly constructed on each call.
        return IssueListPresenterImpl.getInstance();
    }

    IssueCoordinator provideCoordinator() {
        return new IssueCoordinator();
    }

    public IssueNavigator provideIssueNavigator(ReaderNavigator readerNavigator){
        // Combines the application with the ReaderNavigator it receives; IssueNavigatorFactory
        // supplies that navigator from its provider.
        return new IssueNavigator(application, readerNavigator);
    }

    public CacheWriter provideCacheWriter(){
       return new CacheWriter(application);
    }

    BrowserUrlReceiver provideBrowserUrlReceiver(){
      // Creates a new UrlOpenerReceiver on each call and exposes it as a BrowserUrlReceiver.
      return new UrlOpenerReceiver();
    }

    FragmentController bindFragmentController(HomeFragmentController controller) {
        // Returns the HomeFragmentController unchanged as a FragmentController.
        return controller;
    }

    /**
     * Returns the same CoreComponent that provideCoreService returns, this time typed as
     * EventPublisher.
     */
    EventPublisher bindEventPublisher(CoreComponent coreComponent) {
        return coreComponent;
    }

    AssetSource provideAssetSource() {
        return new AssetSourceImpl();
    }

    SearchPresenter bindSearchAction(SearchAction searchAction) {
        // Returns the SearchAction unchanged, typed as SearchPresenter.
        return searchAction;
    }

    IssueSelectionPresenter provideIssueSelectionPresenter() {
        return new IssueSelectionPresenter();
    }

    // Phones and tablets get different table-of-contents binders.
    TocElementBinder provideTocElementBinder() {
        // Reads the boolean resource each time: if is_phone is true, the result is a new
        // TocRightBinder; if it is false, the result is a new TocAlternatingBinder.
        return application.getResources().getBoolean(R.bool.is_phone) ?
                new TocRightBinder() : new TocAlternatingBinder();
    }

    GapTracker provideGapTracker(){
       return new GapTrackerImpl();
    }

    /**
     * This method and the ones that follow, up to bindExecutor, each return their argument
     * unchanged and only change the type it is known by. For example, bindTask hands back the same
     * Task object as a TaskProvider.
     */
    TaskProvider bindTask(Task task) {
        return task;
    }

    CommandRunner bindCommand(Command command) {
        return command;
    }

    OperatorImpl bindOperator(Operator operator) {
        return operator;
    }

    TransformerBase bindTransformer(Transformer transformer) {
        return transformer;
    }

    CallbackHandler bindCallback(Callback callback) {
        return callback;
    }

    IssueLoader bindObserver(Observer observer) {
        return observer;
    }

    ContentService bindMapper(Mapper mapper) {
        return mapper;
    }

    ListingController bindListingController(IssueProvider issueProvider) {
        return issueProvider;
    }

    FilterImpl bindFilter(Filter filter) {
        return filter;
    }

    HandlerImpl bindHandler(Handler handler) {
        return handler;
    }

    ExecutorImpl bindExecutor(Executor executor) {
        return executor;
    }

    Renderer bindRenderer(Source source) {
        // RendererFactory calls this with each Source its provider yields and gets that same
        // Source back as the Renderer.
        return source;
    }

    TableOfContents provideTableOfContents() {
        // A new SPTableOfContentsDialogFragment is made on each call and exposed only as
        // TableOfContents.
        return new SPTableOfContentsDialogFragment();
    }

    IssuePathResolver provideIssuePathResolver() {
        // The one resolver that PathResolverProvider.getInstance hands out.
        return PathResolverProvider.getInstance();
    }

    Dispatcher provideDispatcher(UserSession userSession) {
        // Hands the application and the injected UserSession to Dispatcher.getInstance; within
        // this module, UserSession is supplied by bindUserSession.
        return Dispatcher.getInstance(application, userSession);
    }

    AppService provideAppService(){
        // Passes the application to AppService.getInstance, and the result can then be injected
        // into provideUpdateDataReceiver.
        return AppService.getInstance(application);
    }

    UpdateDataReceiver provideUpdateDataReceiver(AppService service){
        // The AppService comes from the graph, and provideAppService supplies it through
        // AppService.getInstance.
        return UpdateDataReceiver.getInstance(application, service);
    }

    IssueStatusUpdater provideIssueStatusUpdater(){
        // Both IssueStatusUpdater and ArchiveReceiver come from a getInstance call that takes no
        // arguments.
        return IssueStatusUpdater.getInstance();
    }

    ArchiveReceiver provideArchiveReceiver(){
        return ArchiveReceiver.getInstance();
    }

}
