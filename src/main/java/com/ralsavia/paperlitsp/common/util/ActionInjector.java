/*
 * Wires dependencies into objects that Dagger does not build: the commands' and
 * ConsumableIssueAction's constructors call inject(this), and overload resolution picks the method
 * for their type. Most overloads create the type's generated injector from method references on
 * the AppGraph and call injectMembers at once; UrlOpenerReceiver and ConsumableIssueAction get
 * their fields assigned directly. A reference like graph()::readerNavigator calls graph() when it
 * is created and readerNavigator() only when the injector calls get(). A constructor reference
 * such as CouponRedeemer::new builds a new object on each get().
 */
package com.ralsavia.paperlitsp.common.util;

import com.ralsavia.paperlitsp.SPApplication;
import com.ralsavia.paperlitsp.action.RestorePurchaseCommandFactory;
import com.ralsavia.paperlitsp.action.RestorePurchaseCommand;
import com.ralsavia.paperlitsp.action.BaseSsoLoginCommandMembersInjector;
import com.ralsavia.paperlitsp.action.BaseSsoLoginCommand;
import com.ralsavia.paperlitsp.action.ShowPublicationsCommandMembersInjector;
import com.ralsavia.paperlitsp.action.ApiCommand;
import com.ralsavia.paperlitsp.action.BookmarksAction;
import com.ralsavia.paperlitsp.action.BookmarksActionMembersInjector;
import com.ralsavia.paperlitsp.action.ChannelSelectCommand;
import com.ralsavia.paperlitsp.action.ChannelSelectCommandMembersInjector;
import com.ralsavia.paperlitsp.action.ConfigItemCommand;
import com.ralsavia.paperlitsp.action.ConfigItemCommandMembersInjector;
import com.ralsavia.paperlitsp.action.IssueOpenCommand;
import com.ralsavia.paperlitsp.action.IssueOpenCommandMembersInjector;
import com.ralsavia.paperlitsp.action.NewsstandAction;
import com.ralsavia.paperlitsp.action.NewsstandActionMembersInjector;
import com.ralsavia.paperlitsp.action.OpenFirstIssueAction;
import com.ralsavia.paperlitsp.action.OpenFirstIssueActionMembersInjector;
import com.ralsavia.paperlitsp.action.OpenLastIssueCommand;
import com.ralsavia.paperlitsp.action.OpenLastIssueCommandMembersInjector;
import com.ralsavia.paperlitsp.action.SubscriptionsCommand;
import com.ralsavia.paperlitsp.action.SubscriptionsCommandMembersInjector;
import com.ralsavia.paperlitsp.action.SettingsCommand;
import com.ralsavia.paperlitsp.action.SettingsCommandMembersInjector;
import com.ralsavia.paperlitsp.action.AccountAction;
import com.ralsavia.paperlitsp.action.AccountActionMembersInjector;
import com.ralsavia.paperlitsp.action.ContactUsAction;
import com.ralsavia.paperlitsp.action.ContactUsActionMembersInjector;
import com.ralsavia.paperlitsp.action.SsoCommand;
import com.ralsavia.paperlitsp.action.SsoCommandMembersInjector;
import com.ralsavia.paperlitsp.action.CreditsAction;
import com.ralsavia.paperlitsp.action.CreditsActionMembersInjector;
import com.ralsavia.paperlitsp.action.NewsstandSearchAction;
import com.ralsavia.paperlitsp.action.NewsstandSearchActionMembersInjector;
import com.ralsavia.paperlitsp.action.RedeemCouponCommand;
import com.ralsavia.paperlitsp.action.RedeemCouponCommandFactory;
import com.ralsavia.paperlitsp.action.ApiCommandMembersInjector;
import com.ralsavia.paperlitsp.action.ShowPublicationsCommand;
import com.ralsavia.paperlitsp.action.UpdatePmTokenCommand;
import com.ralsavia.paperlitsp.action.UpdatePmTokenCommandMembersInjector;
import com.ralsavia.paperlitsp.issue.UrlOpenerReceiver;
import com.ralsavia.paperlitsp.action.TrackEventCommand;
import com.ralsavia.paperlitsp.action.TrackEventCommandMembersInjector;
import com.ralsavia.paperlitsp.bootstrap.BillingRestoreTask;
import com.ralsavia.paperlitsp.bootstrap.BillingRestoreTaskInjector;
import com.ralsavia.paperlitsp.bootstrap.ContentRequestTask;
import com.ralsavia.paperlitsp.bootstrap.ContentRequestTaskInjector;
import com.ralsavia.paperlitsp.bootstrap.ReaderSyncTask;
import com.ralsavia.paperlitsp.bootstrap.ReaderSyncTaskInjector;
import com.ralsavia.paperlitsp.common.action.ConsumableIssueAction;
import com.ralsavia.paperlitsp.di.AppGraph;
import com.ralsavia.paperlitsp.issue.ArchiveReceiverMembersInjector;
import com.ralsavia.paperlitsp.issue.ArchiveReceiver;
import com.ralsavia.paperlitsp.issue.ConnectivityMonitor;
import com.ralsavia.paperlitsp.issue.ConnectivityMonitorMembersInjector;
import com.ralsavia.paperlitsp.issue.IssueStatusUpdater;
import com.ralsavia.paperlitsp.issue.IssueStatusUpdaterMembersInjector;
import com.ralsavia.paperlitsp.issue.IssueStore;
import com.ralsavia.paperlitsp.issue.IssueStoreMembersInjector;
import com.ralsavia.paperlitsp.presentation.view.CouponRedeemer;
import com.ralsavia.paperlitsp.presentation.view.CouponRedeemerMembersInjector;
import com.ralsavia.paperlitsp.presentation.view.fragment.*;
import com.ralsavia.paperlitsp.presentation.PurchaseController;
import com.ralsavia.paperlitsp.presentation.PurchaseControllerMembersInjector;
import com.ralsavia.paperlitsp.presentation.presenter.IssueListPresenterImpl;
import com.ralsavia.paperlitsp.presentation.presenter.IssueListPresenterImplMembersInjector;
import com.ralsavia.paperlitsp.presentation.presenter.IssueSelectionPresenter;
import com.ralsavia.paperlitsp.presentation.presenter.IssueSelectionPresenterMembersInjector;
import com.ralsavia.reader.fragment.archive.adapter.IssueViewHolder;
import com.ralsavia.reader.fragment.archive.adapter.IssueViewHolderMembersInjector;
import com.ralsavia.reader.fragment.panel.intro.IntroPanelFragment;
import com.ralsavia.reader.fragment.panel.intro.IntroPanelFragmentMembersInjector;

/**
 * Fills the injected members of the objects that ask for them, from the application's graph.
 */
public class ActionInjector {

    /**
     * Not cached, so each call reads SPApplication's current graph. In a reference like graph()::x
     * this runs once, when the reference is created, so a null graph throws NullPointerException
     * there, before any injector exists.
     */
    private static AppGraph graph() {
        return SPApplication.getGraph();
    }

    // The screens

    public static void inject(BaseFragment fragment) {
        // Overloads are chosen by the argument's static type at compile time, so a BaseFragment
        // subclass with no overload of its own gets only the navigator and the tracker from here.
        BaseFragmentMembersInjector.create(graph()::readerNavigator, graph()::analyticsTracker).injectMembers(fragment);
    }

    public static void inject(PaywallDialogFragment fragment) {
        // The six providers are matched to the generated create by position; swapping two that
        // supply the same type would still compile and fill the wrong fields.
        PaywallDialogFragmentMembersInjector.create(graph()::readerNavigator, graph()::settingsPresenter,
                graph()::themeAwarePresenter, graph()::purchaseRestorer, graph()::analyticsTracker, graph()::colorManager)
                .injectMembers(fragment);
    }

    public static void inject(SubscriptionFragment fragment) {
        SubscriptionFragmentMembersInjector.create(graph()::themeAwarePresenter, graph()::analyticsTracker).injectMembers(fragment);
    }

    public static void inject(PurchaseRestoreFragment fragment) {
        // PurchaseRestoreFragment is one of several targets given assetDrawableLoader, along with
        // the profile screen, the settings screen, the credits model and the home activity.
        PurchaseRestoreFragmentMembersInjector.create(graph()::appConfiguration, graph()::readerNavigator,
                graph()::assetDrawableLoader).injectMembers(fragment);
    }

    public static void inject(SSOFragment fragment) {
        // ssoConfiguration and ssoPresenter are requested only by this overload in this class.
        SSOFragmentMembersInjector.create(graph()::issueLayoutProvider, graph()::ssoConfiguration, graph()::ssoPresenter,
                graph()::analyticsTracker).injectMembers(fragment);
    }

    public static void inject(SSOLoginFragment fragment) {
        SSOLoginFragmentMembersInjector.create(graph()::appConfiguration).injectMembers(fragment);
    }

    public static void inject(SSOProfileFragment fragment) {
        // CachePresenter::new is a constructor reference: each get() builds a new presenter rather
        // than taking one from the graph.
        SSOProfileFragmentMembersInjector.create(com.ralsavia.paperlitsp.di.cache.profile.CachePresenter::new,
                graph()::appConfiguration, graph()::assetDrawableLoader, graph()::themeAwarePresenter).injectMembers(fragment);
    }

    public static void inject(SPLoginFragment fragment) {
        // SPLoginFragment receives the same two providers as BaseFragment, but through its own
        // generated injector.
        SPLoginFragmentMembersInjector.create(graph()::readerNavigator, graph()::analyticsTracker).injectMembers(fragment);
    }

    public static void inject(SettingsFragment fragment) {
        // purchaseManager and pushRegistrationListener are requested only here in this class.
        SettingsFragmentMembersInjector.create(graph()::assetDrawableLoader, graph()::appConfiguration, graph()::colorManager,
                graph()::localBroadcastManager, graph()::purchaseManager, graph()::pushRegistrationListener).injectMembers(fragment);
    }

    public static void inject(CreditsDialogFragment fragment) {
        CreditsDialogFragmentMembersInjector.create(graph()::colorManager, graph()::appConfiguration).injectMembers(fragment);
    }

    public static void inject(com.ralsavia.paperlitsp.presentation.view.model.CreditsModel model) {
        // Apart from MainPublicationIssueSelectionFragment, the credits model is the only target
        // here that receives graph()::context.
        com.ralsavia.paperlitsp.presentation.view.model.CreditsModelMembersInjector.create(graph()::assetDrawableLoader,
                graph()::context, graph()::appConfiguration).injectMembers(model);
    }

    public static void inject(ContactUsDialogFragment fragment) {
        // contactUsPresenter is requested only by this overload.
        ContactUsDialogFragmentMembersInjector.create(graph()::appConfiguration, graph()::contactUsPresenter,
                graph()::colorManager).injectMembers(fragment);
    }

    public static void inject(CouponFragment fragment) {
        // The coupon screen gets the graph's couponPresenter, whereas RedeemCouponCommand below
        // gets CouponRedeemer objects built by a constructor reference.
        CouponFragmentMembersInjector.create(graph()::couponPresenter).injectMembers(fragment);
    }

    public static void inject(SearchNewsstandDialogFragment fragment) {
        // This screen takes issueNavigator, not readerNavigator; IssueSelectionPresenter below
        // gets the same issueNavigator reference.
        SearchNewsstandDialogFragmentMembersInjector.create(graph()::searchPresenter, graph()::issueNavigator).injectMembers(fragment);
    }

    public static void inject(FeedDetailsFragment fragment) {
        // RalsaviaCore::new builds a new core object on each get(), unlike the graph-backed
        // references beside it.
        FeedDetailsFragmentMembersInjector.create(graph()::readerNavigator, graph()::analyticsTracker,
                com.ralsavia.paperlitcore.core.RalsaviaCore::new, graph()::colorManager).injectMembers(fragment);
    }

    public static void inject(NewsstandFragment fragment) {
        // NewsstandFragment takes only the colour manager and the layout provider, with no
        // navigator.
        NewsstandFragmentMembersInjector.create(graph()::colorManager, graph()::issueLayoutProvider).injectMembers(fragment);
    }

    public static void inject(SPAppListFragment fragment) {
        // RecyclerHelper::new likewise makes a new helper on each get().
        SPAppListFragmentMembersInjector.create(graph()::readerNavigator, graph()::analyticsTracker, graph()::appListPresenter,
                com.ralsavia.paperlitsp.presentation.view.component.RecyclerHelper::new).injectMembers(fragment);
    }

    public static void inject(FeedFragment fragment) {
        // Seven providers; ComponentFactory::new makes a fresh factory on each get(), the same
        // reference MainPublicationIssueSelectionFragment uses below.
        FeedFragmentMembersInjector.create(graph()::readerNavigator, graph()::analyticsTracker, graph()::feedPresenter,
                graph()::fragmentController, graph()::appConfiguration, graph()::colorManager,
                com.ralsavia.paperlitsp.presentation.view.component.ComponentFactory::new).injectMembers(fragment);
    }

    public static void inject(MainPublicationIssueSelectionFragment fragment) {
        // Twelve providers in the generated create order; IssueSelectionPresenter::new and
        // ComponentFactory::new build new objects on each get(), and the other ten come from the
        // graph.
        MainPublicationIssueSelectionFragmentMembersInjector.create(IssueSelectionPresenter::new, graph()::colorManager,
                graph()::issueLayoutProvider, graph()::readerNavigator, graph()::billingService, graph()::userSession,
                com.ralsavia.paperlitsp.presentation.view.component.ComponentFactory::new, graph()::issueStatusUpdater,
                graph()::appConfiguration, graph()::issueStore, graph()::issueRepository, graph()::context).injectMembers(fragment);
    }

    public static void inject(SPTableOfContentsDialogFragment fragment) {
        // issuePathResolver is also handed to the reader's IssueViewHolder below, and
        // PublicationImageLoader reads it from the graph.
        SPTableOfContentsDialogFragmentMembersInjector.create(graph()::readerNavigator, graph()::tocElementBinder,
                graph()::tocPresenter, graph()::colorManager, graph()::issuePathResolver).injectMembers(fragment);
    }

    public static void inject(IssueDetailsFragment fragment) {
        // Ten providers; Readers::new builds a new object on each get(), while issueStatusUpdater
        // and localBroadcastManager come from the graph, as they do for other targets.
        IssueDetailsFragmentMembersInjector.create(graph()::readerNavigator, graph()::analyticsTracker, graph()::colorManager,
                graph()::userSession, graph()::appConfiguration, graph()::billingService, graph()::issueLayoutProvider,
                graph()::localBroadcastManager, com.ralsavia.readers.manager.Readers::new, graph()::issueStatusUpdater)
                .injectMembers(fragment);
    }

    public static void inject(NewstandTabbedContainerFragment fragment) {
        // issueListPresenter is also given to the home activity at the end; whether both receive
        // one object depends on the graph's issueListPresenter().
        NewstandTabbedContainerFragmentMembersInjector.create(graph()::readerNavigator, graph()::analyticsTracker,
                graph()::issueLayoutProvider, graph()::issueListPresenter, graph()::colorManager,
                graph()::localBroadcastManager, graph()::appConfiguration).injectMembers(fragment);
    }

    public static void inject(PublicationSelectionFragment fragment) {
        // publicationSelectionPresenter is requested only here.
        PublicationSelectionFragmentMembersInjector.create(graph()::readerNavigator, graph()::analyticsTracker,
                graph()::publicationSelectionPresenter, graph()::issueLayoutProvider, graph()::colorManager).injectMembers(fragment);
    }

    public static void inject(ArchiveIssueSelectionFragment fragment) {
        // The archive and bookmarks selection screens share issueMapper and issueLayoutProvider
        // but put the colour manager at different positions, so their argument lists are not
        // interchangeable.
        ArchiveIssueSelectionFragmentMembersInjector.create(graph()::archivePresenter, graph()::readerNavigator, graph()::colorManager,
                graph()::issueMapper, graph()::issueLayoutProvider).injectMembers(fragment);
    }

    public static void inject(BookmarksIssueSelectionFragment fragment) {
        BookmarksIssueSelectionFragmentMembersInjector.create(graph()::colorManager, graph()::readerNavigator, graph()::bookmarkRepository,
                graph()::issueMapper, graph()::issueLayoutProvider, graph()::issueSelectionController).injectMembers(fragment);
    }

    public static void inject(ConnectivityMonitor monitor) {
        // The monitor needs only the issue store; IssueStore has its own overload further down.
        ConnectivityMonitorMembersInjector.create(graph()::issueStore).injectMembers(monitor);
    }

    public static void inject(IssueStatusUpdater updater) {
        // The updater takes the graph's archiveReceiver and shares updateDataReceiver with
        // PurchaseController below.
        IssueStatusUpdaterMembersInjector.create(graph()::appConfiguration, graph()::updateDataReceiver,
                graph()::archiveReceiver).injectMembers(updater);
    }

    public static void inject(ArchiveReceiver receiver) {
        ArchiveReceiverMembersInjector.create(graph()::issueRepository).injectMembers(receiver);
    }

    public static void inject(IssueStore store) {
        // Five providers, including threadExecutor, which ApiCommand and UpdatePmTokenCommand also
        // receive.
        IssueStoreMembersInjector.create(graph()::userSession, graph()::publicationRepository, graph()::issueListMapper,
                graph()::billingService, graph()::threadExecutor).injectMembers(store);
    }

    public static void inject(IssueListPresenterImpl presenter) {
        // publicationRepository also goes to IssueStore, OpenLastIssueCommand and
        // ShowPublicationsCommand.
        IssueListPresenterImplMembersInjector.create(graph()::publicationRepository, graph()::publicationMapper).injectMembers(presenter);
    }

    public static void inject(IssueSelectionPresenter presenter) {
        // issueLoader is shared with OpenFirstIssueAction and OpenLastIssueCommand, and
        // issueNavigator with the search dialog above.
        IssueSelectionPresenterMembersInjector.create(graph()::issueListMapper, graph()::issueNavigator, graph()::issueLoader,
                graph()::billingService, graph()::appConfiguration).injectMembers(presenter);
    }

    public static void inject(ReaderSyncTask task) {
        // In this class issueRepository reaches only this task, ArchiveReceiver and
        // MainPublicationIssueSelectionFragment.
        ReaderSyncTaskInjector.create(graph()::issueRepository, graph()::userSession).injectMembers(task);
    }

    public static void inject(PurchaseController controller) {
        PurchaseControllerMembersInjector.create(graph()::updateDataReceiver, graph()::appConfiguration).injectMembers(controller);
    }

    public static void inject(CouponRedeemer redeemer) {
        // CouponRedeemer receives localBroadcastManager, the same graph reference that the
        // settings, issue details and tabbed container screens take.
        CouponRedeemerMembersInjector.create(graph()::localBroadcastManager).injectMembers(redeemer);
    }

    public static void inject(BillingRestoreTask task) {
        // billingClient and transactionStore are requested only by this overload; the injector's
        // class name leaves out the Members part but it is used the same way, create then
        // injectMembers.
        BillingRestoreTaskInjector.create(graph()::billingClient, graph()::transactionStore).injectMembers(task);
    }

    public static void inject(TrackEventCommand command) {
        TrackEventCommandMembersInjector.create(graph()::analyticsTracker).injectMembers(command);
    }

    public static void inject(ContentRequestTask task) {
        // contentService is requested only here.
        ContentRequestTaskInjector.create(graph()::contentService).injectMembers(task);
    }

    public static void inject(ApiCommand command) {
        // ApiCommand and UpdatePmTokenCommand take the same three providers in the same order:
        // session, configuration, executor.
        ApiCommandMembersInjector.create(graph()::userSession, graph()::appConfiguration, graph()::threadExecutor)
                .injectMembers(command);
    }

    public static void inject(UpdatePmTokenCommand command) {
        UpdatePmTokenCommandMembersInjector.create(graph()::userSession, graph()::appConfiguration, graph()::threadExecutor)
                .injectMembers(command);
    }

    public static void inject(BookmarksAction action) {
        // BookmarksAction gets userSession besides the navigator, unlike the single-navigator
        // actions further down.
        BookmarksActionMembersInjector.create(graph()::readerNavigator, graph()::userSession).injectMembers(action);
    }

    public static void inject(NewsstandAction action) {
        NewsstandActionMembersInjector.create(graph()::readerNavigator, graph()::analyticsTracker).injectMembers(action);
    }

    public static void inject(OpenFirstIssueAction action) {
        // OpenFirstIssueAction and OpenLastIssueCommand both take readerNavigator and issueLoader;
        // the latter adds appConfiguration and publicationRepository.
        OpenFirstIssueActionMembersInjector.create(graph()::readerNavigator, graph()::issueLoader, graph()::userSession)
                .injectMembers(action);
    }

    public static void inject(OpenLastIssueCommand command) {
        OpenLastIssueCommandMembersInjector.create(graph()::readerNavigator, graph()::appConfiguration,
                graph()::publicationRepository, graph()::issueLoader).injectMembers(command);
    }

    public static void inject(AccountAction action) {
        // From here to inject(SsoCommand), each target gets only readerNavigator, each through its
        // own injector class.
        AccountActionMembersInjector.create(graph()::readerNavigator).injectMembers(action);
    }

    public static void inject(ContactUsAction action) {
        ContactUsActionMembersInjector.create(graph()::readerNavigator).injectMembers(action);
    }

    public static void inject(CreditsAction action) {
        CreditsActionMembersInjector.create(graph()::readerNavigator).injectMembers(action);
    }

    public static void inject(NewsstandSearchAction action) {
        // NewsstandSearchAction's constructor calls this, so reader is set before execute calls
        // resetNavigation.
        NewsstandSearchActionMembersInjector.create(graph()::readerNavigator).injectMembers(action);
    }

    public static void inject(SubscriptionsCommand command) {
        // SubscriptionsCommand, SettingsCommand and SsoCommand call these from their constructors,
        // and their execute calls setActivity on the injected reader first.
        SubscriptionsCommandMembersInjector.create(graph()::readerNavigator).injectMembers(command);
    }

    public static void inject(SettingsCommand command) {
        SettingsCommandMembersInjector.create(graph()::readerNavigator).injectMembers(command);
    }

    public static void inject(SsoCommand command) {
        SsoCommandMembersInjector.create(graph()::readerNavigator).injectMembers(command);
    }

    public static void inject(ChannelSelectCommand command) {
        // A HeaderFeedAction argument resolves here, because no overload names its own type; it
        // gets the navigator and the listing controller.
        ChannelSelectCommandMembersInjector.create(graph()::readerNavigator, graph()::listingController).injectMembers(command);
    }

    public static void inject(ConfigItemCommand command) {
        // ConfigItemCommand gets appConfiguration in addition to the navigator.
        ConfigItemCommandMembersInjector.create(graph()::readerNavigator, graph()::appConfiguration).injectMembers(command);
    }

    public static void inject(IssueOpenCommand command) {
        // The provider order matches IssueOpenCommandMembersInjector's parameters: controller,
        // navigator, mapper, billing.
        IssueOpenCommandMembersInjector.create(graph()::issueController, graph()::readerNavigator, graph()::issueListMapper,
                graph()::billingService).injectMembers(command);
    }

    public static void inject(RedeemCouponCommand command) {
        // No graph lookup at all: CouponRedeemer::new builds a new redeemer on each get().
        RedeemCouponCommandFactory.create(CouponRedeemer::new).injectMembers(command);
    }

    public static void inject(ShowPublicationsCommand command) {
        // Reader first and repository second, the order the injector stores as readerProvider and
        // storeProvider.
        ShowPublicationsCommandMembersInjector.create(graph()::readerNavigator, graph()::publicationRepository).injectMembers(command);
    }

    public static void inject(BaseSsoLoginCommand command) {
        // SSOLoginCommand, a BaseSsoLoginCommand, resolves to this overload because no overload
        // names its own type.
        BaseSsoLoginCommandMembersInjector.create(graph()::ssoLoginPresenter, graph()::userSession, graph()::appConfiguration)
                .injectMembers(command);
    }

    public static void inject(RestorePurchaseCommand command) {
        // Purchase restorer first and navigator second, the order in which
        // RestorePurchaseCommandFactory's constructor stores them.
        RestorePurchaseCommandFactory.create(graph()::purchaseRestorer, graph()::readerNavigator).injectMembers(command);
    }

    public static void inject(UrlOpenerReceiver receiver) {
        // Assigned directly without a provider: analyticsTracker() is called now, and assigning
        // across packages requires tracker to be public.
        receiver.tracker = graph().analyticsTracker();
    }

    public static void inject(ConsumableIssueAction action) {
        // Same direct style; both fields are public on ConsumableIssueAction, and graph() is read
        // separately for each.
        action.billingService = graph().billingService();
        action.navigator = graph().readerNavigator();
    }

    /**
     * Fully qualified because the simple name IssueViewHolder is already imported from the
     * reader's archive adapter; the two overloads are told apart by the argument's static type.
     */
    public static void inject(com.ralsavia.paperlitsp.presentation.view.adapter.IssueViewHolder holder) {
        com.ralsavia.paperlitsp.presentation.view.adapter.IssueViewHolderMembersInjector.create(graph()::appConfiguration,
                graph()::userSession).injectMembers(holder);
    }

    public static void inject(com.ralsavia.paperlitsp.presentation.view.adapter.CoverFlowIssueAdapter adapter) {
        // The cover-flow adapter shares billingService and issueStatusUpdater with the issue
        // details and main publication selection screens.
        com.ralsavia.paperlitsp.presentation.view.adapter.CoverFlowIssueAdapterMembersInjector.create(graph()::billingService,
                graph()::issueStatusUpdater).injectMembers(adapter);
    }

    public static void inject(com.ralsavia.paperlitsp.presentation.view.component.CachedUrlImageView view) {
        com.ralsavia.paperlitsp.presentation.view.component.CachedUrlImageViewMembersInjector.create(graph()::imageLoader,
                graph()::colorManager).injectMembers(view);
    }

    public static void inject(com.ralsavia.paperlitsp.presentation.view.component.CachedApiUrlImageView view) {
        // CachedApiUrlImageView, the view PublicationImageLoader sets covers on, has its own
        // overload and receives only apiSession, not the imageLoader above.
        com.ralsavia.paperlitsp.presentation.view.component.CachedApiUrlImageViewMembersInjector.create(graph()::apiSession)
                .injectMembers(view);
    }

    public static void inject(com.ralsavia.paperlitsp.presentation.view.adapter.IssueSelectionPagerAdapter adapter) {
        com.ralsavia.paperlitsp.presentation.view.adapter.IssueSelectionPagerAdapterMembersInjector.create(
                graph()::issueLayoutProvider).injectMembers(adapter);
    }

    /**
     * This is the reader's archive IssueViewHolder, imported above, and it gets only the
     * issuePathResolver.
     */
    public static void inject(IssueViewHolder holder) {
        IssueViewHolderMembersInjector.create(graph()::issuePathResolver).injectMembers(holder);
    }

    public static void inject(IntroPanelFragment fragment) {
        IntroPanelFragmentMembersInjector.create(graph()::analyticsTracker).injectMembers(fragment);
    }

    public static void inject(com.ralsavia.paperlitsp.presentation.view.activity.PPNativeHomeActivity activity) {
        // Fourteen providers, the most in this class; adding or moving one must follow the
        // generated create's parameter order exactly.
        com.ralsavia.paperlitsp.presentation.view.activity.PPNativeHomeActivityMembersInjector.create(graph()::assetDrawableLoader,
                graph()::fragmentController, graph()::appConfiguration, graph()::connectivityController, graph()::issueLayoutProvider,
                graph()::splashPresenter, graph()::launchHelper, graph()::issueListPresenter, graph()::issueStore,
                graph()::readerNavigator, graph()::colorManager, graph()::tintController, graph()::publicationManager,
                graph()::deepLinkRouter).injectMembers(activity);
    }

    public static void inject(com.ralsavia.paperlitsp.presentation.view.NativeHomeSelectionBar bar) {
        // NativeHomeSelectionBar is injected by SelectionBarMembersInjector, whose name does not
        // follow the bar's class name.
        com.ralsavia.paperlitsp.presentation.view.SelectionBarMembersInjector.create(graph()::colorManager).injectMembers(bar);
    }
}
