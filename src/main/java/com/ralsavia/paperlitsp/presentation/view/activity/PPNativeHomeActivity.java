/*
 * Hosts the native newsstand home screen: a tabbed view pager of template fragments with a toolbar
 * menu, a loading overlay and an optional publication selection. onCreate wires controllers,
 * services and receivers, restores saved state and asks LaunchHelper for launch settings. Once
 * onConfigurationLoaded fires, the template list is resolved, the pager and optional selection bar
 * are built, and the launch intent is routed through DeepLinkRouter. The fields selectedTemplate,
 * selectedTab and templates drive the toolbar menu, which every supportInvalidateOptionsMenu call
 * rebuilds from scratch and pushes to FragmentController. Local broadcasts received between
 * onResume and onPause open web content, react to connectivity, hide the loading overlay or show
 * loading errors.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.view.menu.ActionMenuItem;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralsavia.billing.services.BillingSPService;
import com.ralsavia.devtools.templates.DevToolsTemplates;
import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.paperlitsp.data.publication.PublicationManager;
import com.ralsavia.paperlitsp.domain.DeepLinkRouter;
import com.ralsavia.paperlitsp.domain.controller.BillingController;
import com.ralsavia.paperlitsp.domain.controller.SessionController;
import com.ralsavia.paperlitsp.issue.ConnectivityController;
import com.ralsavia.paperlitsp.issue.IssueStore;
import com.ralsavia.paperlitsp.common.callback.ColorChangeCallback;
import com.ralsavia.paperlitsp.presentation.presenter.IssueListPresenter;
import com.ralsavia.paperlitsp.presentation.presenter.LaunchHelper;
import com.ralsavia.paperlitsp.presentation.presenter.NativeHomeSelectionPresenter;
import com.ralsavia.paperlitsp.presentation.presenter.SplashPresenter;
import com.ralsavia.paperlitsp.presentation.view.IssueLayoutProvider;
import com.ralsavia.paperlitsp.presentation.view.NativeHomeSelectionBar;
import com.ralsavia.paperlitsp.presentation.view.activity.tab.TabType;
import com.ralsavia.paperlitsp.presentation.view.adapter.NativeHomePagerAdapter;
import com.ralsavia.paperlitsp.presentation.view.component.CustomToolbar;
import com.ralsavia.paperlitsp.presentation.view.component.HomeViewPager;
import com.ralsavia.paperlitsp.presentation.view.component.SlidingTabLayout;
import com.ralsavia.paperlitsp.presentation.view.fragment.WebDialogFragment;
import com.ralsavia.paperlitsp.util.helper.FragmentController;
import com.ralsavia.reader.ActivityResultDispatcher;
import com.ralsavia.reader.ActivityResultListener;
import com.ralsavia.reader.ActivityTracker;
import com.ralsavia.reader.model.TintController;
import com.ralsavia.reader.navigation.ReaderNavigator;
import com.ralsavia.reader.service.PPPreferenceService;
import com.ralsavia.reader.service.SocialService;
import com.ralsavia.reader.util.AppPaths;
import com.ralsavia.reader.util.ColorUtils;
import com.ralsavia.reader.util.drawable.AssetDrawableLoader;
import com.ralsavia.reader.util.debug.Logger;
import com.ralsavia.reader.view.PPTextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PPNativeHomeActivity extends BaseHomeActivity implements Toolbar.OnMenuItemClickListener, LaunchHelper.Callback,
        HomeActivityCallbacks, SwipeAreaHandler, TabSelectionListener, ActivityResultDispatcher {

    @BindView(R.id.native_home_activity_menu_swipe_ignore_area) View swipeIgnoreArea;
    @BindView(R.id.native_home_activity_menu_swipe_sensible_area) View swipeSensibleArea;
    @BindView(R.id.native_home_activity_toolbar_newsstand_level)
    CustomToolbar newsstandToolbar;
    @BindView(R.id.native_home_activity_loading_progress) FrameLayout loadingLayout;
    @BindView(R.id.native_home_activity_loading_progressbar) ProgressBar loadingProgressBar;
    @BindView(R.id.native_home_activity_error_label) PPTextView loadingErrorLabel;

    @BindView(R.id.fragment_tabbed_container_tab_layout) SlidingTabLayout homeSlidingTabLayout;
    @BindView(R.id.home_viewpager) HomeViewPager homeViewPager;

    /**
     * These fields are never assigned in this class, yet onCreate uses several of them
     * (connectivityController, fragmentController, launchHelper) right after ActionInjector.inject
     * runs.
     */
    AssetDrawableLoader assetDrawableLoader;
    private SessionController sessionController;
    private BillingController billingController;
    private NativeHomePagerAdapter pagerAdapter;
    FragmentController fragmentController;
    AppConfiguration configuration;
    ConnectivityController connectivityController;
    IssueLayoutProvider issueLayoutProvider;
    SplashPresenter splashPresenter;
    LaunchHelper launchHelper;
    IssueListPresenter issueListPresenter;
    IssueStore issueStore;
    ReaderNavigator navigator;
    ColorManager colorManager;
    TintController tintController;
    PublicationManager publicationManager;
    DeepLinkRouter deepLinkRouter;

    /**
     * Template names for the menu. It stays null until storeTemplates runs from initTemplates, so
     * buildMenuItems and hasMultipleSections treat null as no templates.
     */
    List<String> templates = null;
    /**
     * Index of the selected template. initTemplates reads 0 as not yet resolved and picks the
     * default from the first template name, so a saved 0 is resolved again.
     */
    private int selectedTemplate = 0;
    /**
     * Listeners receive each activity result in the order they were added. Duplicates are allowed,
     * and removeActivityResultListener drops one entry per call.
     */
    private ArrayList<ActivityResultListener> listeners = new ArrayList<>();
    private NativeHomeSelectionPresenter selectionPresenter;
    /**
     * Saved as a copy and restored across recreation. After a restore it is null if the bundle
     * lacks the key, since Bundle.getStringArrayList returns null then.
     */
    private List<String> liveTemplates = new ArrayList<>();
    /**
     * Tab whose items the menu shows. onTabSelected updates it, and it is saved as a Serializable
     * so a recreated screen keeps the same menu.
     */
    private TabType selectedTab = TabType.MAIN_PUBLICATION;
    private LocalBroadcastManager broadcastManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.native_home_activity);

        // butterknife
        ButterKnife.bind(this);

        // injects
        ActionInjector.inject(this);

        // initialize preferences service
        startService(new Intent(this, PPPreferenceService.class));

        // initialize social service
        startService(new Intent(this, SocialService.class));

        setSwipeIgnoreArea(swipeIgnoreArea);

        // init sessionController and billingController
        initControllers();

        // Started here and stopped in onDestroy, so connectivity tracking spans the whole lifetime
        // of this activity instance.
        startConnectivity();

        // lock the orientation based on the phone detection
        lockPhoneOrientation();

        // init broadcast manager
        initBroadcastManager();

        // fragment initialization
        fragmentController.attach(this, this);

        // A recreated screen takes back its state before the launch settings build the pager.
        restoreState(savedInstanceState);

        // Runs after restoreState and before launch settings are requested, so the paths exist by
        // the time onResume checks AppPaths.hasPagesPath.
        AppPaths.initPaths(this);

        // The intent is routed once the launch settings are loaded (onConfigurationLoaded).
        launchHelper.requestLaunchSettings(this);
    }

    private void startConnectivity() {
        connectivityController.start();
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // A new intent delivered to the running activity is routed right away, while the launch
        // intent waits for onConfigurationLoaded.
        handleIntent(newIntent);
    }

    private void handleIntent(Intent intent) {
        deepLinkRouter.route(this, intent);
    }

    /**
     * Creates new session and billing controllers for each activity instance; both are released in
     * onDestroy. getBillingService and onActivityResult rely on sessionController being set here.
     */
    private void initControllers() {
        // session controller
        sessionController = new SessionController(this);
        sessionController.init();

        // billing controller
        billingController = new BillingController(this);
        billingController.init();
    }

    /**
     * Only phones are locked to portrait; on other devices the requested orientation is left
     * unchanged.
     */
    private void lockPhoneOrientation() {
        Resources res = getResources();
        boolean isPhone = res.getBoolean(R.bool.is_phone);

        // if phone lock portrait
        if (isPhone) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Refreshes the header first. Then, if the pager exists and has a feed page (an index other
     * than -1), it moves to that page and hands it the template. Before the pager is built, only
     * the header refresh happens.
     */
    public void selectFeed(int template) {
        refreshHeader();
        if (pagerAdapter != null) {
            int selectedPagePosition = pagerAdapter.getFeedIndex();
            if (selectedPagePosition != -1) {
                homeViewPager.setCurrentItem(selectedPagePosition);
                pagerAdapter.setFeedSelection(template);
            }
        }
    }

    /**
     * Resets the header logo and clears the toolbar menu through FragmentController, then rebuilds
     * the menu items through the overridden supportInvalidateOptionsMenu.
     */
    public void refreshHeader() {
        Uri uri = headerLogoUri();
        fragmentController.setHeaderLogo(uri);
        fragmentController.setToolbarMenu(null, this);
        supportInvalidateOptionsMenu();
    }

    private Uri headerLogoUri() {
        return Uri.parse("newsstand-header-logo");
    }

    public int getSelectedTemplate() {
        return selectedTemplate;
    }

    /**
     * Builds menu items based on the {@code templates} list and the {@code selectedTemplate}
     * that should be represented by the {@code issueLayoutProvider}.
     *
     * @return the list of menu items
     */
    @SuppressLint("RestrictedApi")
    private List<MenuItem> buildMenuItems() {
        // Starts empty, so a hidden menu yields an empty list, which supportInvalidateOptionsMenu
        // turns into clearMenuItems.
        List<MenuItem> items = new ArrayList<>();

        if (shouldShowMenu()) {
            // add the items related to each template only if the templates map to more than one section
            if (hasMultipleSections()) {
                // Only the item whose id equals the selected template's menu id is checked. For
                // example, if templates a and b map to ids 10 and 11 and selectedTemplate maps to
                // 11, only b is checked.
                int selectedItemId = issueLayoutProvider.getMenuItemId(selectedTemplate);
                if (templates != null) {
                    for (int i = 0; i < templates.size(); i++) {
                        String templateName = templates.get(i);
                        int currentItemId = issueLayoutProvider.getMenuItemIdForName(templateName);
                        String currentItemTitle = issueLayoutProvider.getTemplateTitleForName(templateName);
                        int currentItemIcon = issueLayoutProvider.getMenuIconForName(templateName);

                        ActionMenuItem resItem = new ActionMenuItem
                                (this, Menu.NONE, currentItemId, Menu.NONE,
                                        Menu.NONE, currentItemTitle);
                        resItem.setCheckable(true);
                        resItem.setIcon(tintController.getTintedDrawable(this, currentItemIcon));
                        resItem.setChecked(currentItemId == selectedItemId);

                        items.add(resItem);
                    }
                }
            }

            // Publication and search items come after any template items, whether or not template
            // items were added.
            addPublicationMenuItem(items);
            addSearchMenuItem(items);
        }
        return items;
    }

    /**
     *
     * @return true if the menu should be shown, false otherwise
     */
    private boolean shouldShowMenu() {
        // The menu is hidden only when the publication selection fragment is on screen and the
        // layout type is 2; either condition alone keeps the menu.
        return !isPublicationSelectionVisible() || !isSecondaryLayout();
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Keys match onSaveInstanceState. getInt falls back to 0 when the key is missing,
            // which initTemplates then treats as unresolved.
            selectedTemplate = savedInstanceState.getInt("TemplatedFragment.selectedTemplate");
            liveTemplates = savedInstanceState
                    .getStringArrayList("PPNativeHomeActivity.liveTemplateList");
            selectedTab = (TabType) savedInstanceState
                    .get("PPNativeHomeActivity.selectedTab");
            publicationId = savedInstanceState.getString("PPNativeHomeActivity.publicationId");
            // Fragments are restored before the overlay decision so that the restored state is in
            // place when the overlay is hidden.
            fragmentController.restoreFragments(this);
            // The overlay is hidden at once when a publication was already chosen and either no
            // selection is needed or it was shown before, for example publicationId set and
            // pub_selection_showed true. With publicationId null, the overlay stays for the
            // loading flow.
            if (publicationId != null && (!shouldShowPublicationSelection() || wasPublicationSelectionShown())) {
                hideLoadingOverlay();
            }
        }
    }

    private void initBroadcastManager() {
        // Uses the application context, so this activity gets the process-wide
        // LocalBroadcastManager instance.
        broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Attached on every resume and detached in onPause and onDestroy, so the presenter is only
        // attached while the activity is in the foreground.
        splashPresenter.onAttach(this);

        // Extras of the intent returned by getIntent are handed to FragmentController on each
        // resume, not just once.
        fragmentController.handleExtras(getIntent().getExtras());

        ActivityTracker.register(this);

        broadcastManager.registerReceiver(webContentReceiver, new IntentFilter(
                "PPNativeHomeActivity.openWebContent"));
        broadcastManager.registerReceiver(onlineReceiver, new IntentFilter("PPNativeHomeActivity.appwentonline"));
        broadcastManager.registerReceiver(detailUpdateReceiver, new IntentFilter("IssueDetailsFragment.updateDetailInfo"));

        // check if loading is still running
        if (loadingLayout.getParent() != null) {
            broadcastManager.registerReceiver(loadingErrorReceiver, new IntentFilter(
                    "SPApplication.loadingError"));
        }

        if (!AppPaths.hasPagesPath(this)) {
            // When no pages path exists yet, a new NewsstandIssueListener is set on the issue
            // store on each resume.
            issueStore.setListener(new NewsstandIssueListener());
        }

        sessionController.onResume(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The session controller sees the result first, then the framework (which forwards it to
        // fragments), then each registered listener in order.
        sessionController.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        // The presenter is detached before super.onPause so it no longer holds this activity once
        // pausing starts.
        splashPresenter.detach();
        super.onPause();

        ActivityTracker.unregister(this);

        // immediately deregister
        broadcastManager.unregisterReceiver(detailUpdateReceiver);
        broadcastManager.unregisterReceiver(webContentReceiver);
        broadcastManager.unregisterReceiver(loadingErrorReceiver);
        broadcastManager.unregisterReceiver(onlineReceiver);
    }

    @Override
    protected void onDestroy() {
        splashPresenter.detach();
        fragmentController.release();
        sessionController.release();
        billingController.release();

        // When publication selection must always be shown and the activity is finishing for good,
        // selectedTemplate goes back to the unresolved value 0.
        if (newsstandConfig.alwaysShowPublicationSelection() && isFinishing()) {
            selectedTemplate = 0;
        }

        connectivityController.stop();

        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys mirror those read in restoreState; a change to one side must be made on the other.
        outState.putInt(
                "TemplatedFragment.selectedTemplate", selectedTemplate);
        outState.putStringArrayList(
                "PPNativeHomeActivity.liveTemplateList",
                liveTemplates == null ? new ArrayList<String>() : new ArrayList<>(liveTemplates));
        outState.putSerializable(
                "PPNativeHomeActivity.selectedTab", selectedTab);
        outState.putString("PPNativeHomeActivity.publicationId", publicationId);
        // FragmentController writes its own state into the same bundle, and restoreState reads it
        // back through restoreFragments.
        fragmentController.saveState(outState);
    }

    @Override
    protected void onConfigurationLoaded(Bundle savedInstanceState) {
        super.onConfigurationLoaded(savedInstanceState);
        // Templates are resolved and the pager built before the launch intent is routed.
        requestTemplates();
        handleIntent(getIntent());
    }

    private void requestTemplates() {
        // Passes the configuration's own list, which loadTemplatesFromDevTools may overwrite in
        // place.
        initTemplates(newsstandConfig.getTemplates());
    }

    @Override
    public BillingSPService getBillingService() {
        return sessionController.getBillingService();
    }

    public void toggleMenu() {
        toggleSideMenu();
    }

    public void selectSection(int section) {
        if (selectionPresenter != null) {
            selectionPresenter.selectSection(section);
        }
    }

    private BroadcastReceiver webContentReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Both flags default to false when the sender leaves them out; a missing URL extra
            // gives null.
            String url = intent.getStringExtra("PPNativeHomeActivity.webContentUrl");
            boolean disableBackButton = intent.getBooleanExtra("PPNativeHomeActivity.webContentDisableBackButton", false);
            boolean enabledCloseButton = intent.getBooleanExtra("PPNativeHomeActivity.webContentCloseButtonEnabled", false);
            showWebContent(url, disableBackButton, enabledCloseButton);
        }
    };

    private BroadcastReceiver onlineReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregisters itself on the first broadcast, so the splash presenter is reattached at
            // most once per registration made in onResume.
            broadcastManager.unregisterReceiver(this);
            splashPresenter.onAttach(PPNativeHomeActivity.this);
        }
    };

    /**
     * Each call adds a new WebDialogFragment under the same tag.
     */
    private void showWebContent(String url, boolean disableBackButton, boolean enabledCloseButton) {
        WebDialogFragment
                .newInstance(url, disableBackButton, enabledCloseButton)
                .show(getSupportFragmentManager(),
                        "PPNativeHomeActivity.webFragment");
    }

    private void initTemplates(List<String> resTemplates) {
        Logger.log("Newsstand init templates");
        // May replace the contents of resTemplates before any index is resolved, so dev tools
        // templates drive both the default index and the stored list.
        loadTemplatesFromDevTools(resTemplates);

        // first initialization, resolve index of default
        // template
        if (selectedTemplate == 0) {
            selectedTemplate = resolveTemplateIndex(resTemplates);
        } else {
            // Later calls keep the current index and only store the list, which may hold the dev
            // tools names.
            selectedTemplate = storeTemplates(resTemplates,
                    selectedTemplate);
        }
        // setupPager does nothing once an adapter exists, so a second configuration load keeps the
        // first pager.
        setupPager();
        observeTintColor();
    }

    /**
     * Observes the tint color and updates {@link #tintController} accordingly
     */
    private void observeTintColor() {
        // The callback turns the new value's string into a color, passing primary_tint_color_1 as
        // the fallback argument. It then sets it on tintController, which buildMenuItems and the
        // add-item methods use to tint menu icons.
        colorManager.bindColor(R.string.key_primary_tint_color_1, new ColorChangeCallback(null) {

            @Override
            public void onColorChanged(Object newValue) {
                int tintColor = AppPaths.parseColor(newValue.toString(), getResources()
                        .getColor(R.color.primary_tint_color_1));
                tintController.setTintColor(tintColor);
            }
        });
    }

    /**
     * Both the template's layout support and the configuration switch must be true.
     */
    private boolean shouldShowPublicationSelection() {
        return issueLayoutProvider.supportsPublicationSelection(selectedTemplate)
                && newsstandConfig.isPublicationSelectionEnabled();
    }

    private void setupPager() {
        // The pager, tab indicator binding and selection bar are set up only on the first call.
        if (pagerAdapter == null) {
            pagerAdapter = new NativeHomePagerAdapter(this,
                    getSupportFragmentManager(), selectedTemplate,
                    homeSlidingTabLayout, issueLayoutProvider, newsstandConfig);
            homeViewPager.setAdapter(pagerAdapter);
            homeSlidingTabLayout.setSelectedTemplate(selectedTemplate);

            // Starts from the resource color, then follows later accent colour changes, passing
            // Color.BLACK as the fallback argument to parseColor.
            int indicatorColor = ColorUtils.getColor(this, R.color.accent_background_color_1);
            homeSlidingTabLayout.setSelectedIndicatorColors(indicatorColor);

            colorManager.bindColor(R.string.key_accent_background_color_1, new ColorChangeCallback(homeSlidingTabLayout) {
                @Override
                public void onColorChanged(Object newValue) {
                    int color = AppPaths.parseColor(newValue.toString(), Color.BLACK);
                    homeSlidingTabLayout.setSelectedIndicatorColors(color);
                }
            });

            // The tab layout is linked only after the adapter is set, so it sees the pages.
            homeSlidingTabLayout.setViewPager(homeViewPager);
            if (issueLayoutProvider.hasSelectionBar(selectedTemplate)) {
                setupSelectionBar();
            }
        }
    }

    private void setupSelectionBar() {
        NativeHomeSelectionBar selectionBar = (NativeHomeSelectionBar) findViewById(R.id.items_selection_bar);

        // A presenter retained through onRetainCustomNonConfigurationInstance survives recreation
        // with its state. Only a newly created one is pointed at the first tabbed fragment.
        selectionPresenter = (NativeHomeSelectionPresenter) getLastCustomNonConfigurationInstance();
        if (selectionPresenter == null) {
            selectionPresenter = new NativeHomeSelectionPresenter(issueListPresenter, newsstandConfig, navigator,
                    this, issueLayoutProvider, colorManager);
            selectionPresenter.setCurrentPage(pagerAdapter.getTabbedFragment(0));
        }

        // Each new selection bar view is attached, because the view is recreated with the activity
        // while the presenter may not be.
        selectionPresenter.attachView(selectionBar);
        homeViewPager.attachSelection(pagerAdapter, selectionPresenter);
        colorManager.bindColor(R.string.key_primary_background_color_1, selectionBar);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Returns null when no selection bar was set up; setupSelectionBar then builds a new
        // presenter.
        return selectionPresenter;
    }

    /**
     * When dev tools templates are enabled, the caller's list is cleared and refilled in place, so
     * the same list object then holds the dev tools names.
     */
    private void loadTemplatesFromDevTools(List<String> resTemplates) {
        DevToolsTemplates devTemplates = new DevToolsTemplates(this);
        if (devTemplates.isEnabled()) {
            ArrayList<String> templates = devTemplates.getTemplates();
            resTemplates.clear();
            resTemplates.addAll(templates);
        }
    }

    /**
     * Only updates the index and rebuilds the menu; the pager is not changed here.
     */
    public void onTemplateSelected(int selectedTemplate) {
        this.selectedTemplate = selectedTemplate;
        supportInvalidateOptionsMenu();
    }

    private int resolveTemplateIndex(List<String> resTemplates) {
        // get(0) needs at least one template name, since it throws IndexOutOfBoundsException on an
        // empty list. A name the provider does not know falls back to its default template id.
        String defaultTemplate = resTemplates.get(0);
        int defaultTemplateIndex = issueLayoutProvider.getTemplateIdOrDefault(defaultTemplate,
                issueLayoutProvider.getDefaultTemplateId());
        return storeTemplates(resTemplates, defaultTemplateIndex);
    }

    private void addPublicationMenuItem(List<MenuItem> items) {
        // The publication item appears only on the newsstand tab type, with more than one
        // publication and the main publication tab selected.
        if (isPublicationMenuVisible()) {
            String title = getString(R.string.sp_publications);
            MenuItem publicationMenuItem = new ActionMenuItem(this,
                    Menu.NONE, R.id.native_home_activity_menu_publication, Menu.NONE,
                    Menu.NONE, title);
            publicationMenuItem.setCheckable(false);
            publicationMenuItem.setIcon(tintController.getTintedDrawable(this,
                    R.drawable.publication_selection_actionbar));
            items.add(publicationMenuItem);
        }
    }

    private void addSearchMenuItem(List<MenuItem> items) {
        if (isSearchMenuVisible()) {
            String title = getString(R.string.sp_search);
            MenuItem searchMenuItem = new ActionMenuItem(this, Menu.NONE,
                    R.id.native_home_activity_menu_search, Menu.NONE,
                    Menu.NONE, title);
            searchMenuItem.setCheckable(false);
            searchMenuItem.setIcon(tintController.getTintedDrawable(this,
                    R.drawable.ic_search));
            items.add(searchMenuItem);
        }
    }

    private boolean isPublicationMenuVisible() {
        return isNewsstandTab() && !hasSinglePublication()
                && selectedTab == TabType.MAIN_PUBLICATION;
    }

    private boolean isSearchMenuVisible() {
        return issueLayoutProvider.isSearchEnabled(selectedTemplate)
                && selectedTab == TabType.MAIN_PUBLICATION;
    }

    private boolean isNewsstandTab() {
        int tabType = issueLayoutProvider.getTabType(this, selectedTemplate);
        // Tab type 1 is the newsstand case that isPublicationMenuVisible requires.
        return tabType == 1;
    }

    private boolean hasSinglePublication() {
        // A null list counts as a single publication. For example, two publications give size 2,
        // so the result is false and the publication item can show.
        return publicationManager.getPublications() == null || publicationManager.getPublications().size() <= 1;
    }

    private boolean isPublicationSelectionVisible() {
        Fragment publicationSelectionFragment = findFragment("PublicationSelectionFragment.publicationSelectionView");
        // A fragment that is detached or being removed counts as not visible, even though
        // findFragment still returns it.
        return publicationSelectionFragment != null && !publicationSelectionFragment.isDetached() && !publicationSelectionFragment.isRemoving();
    }

    private boolean isSecondaryLayout() {
        boolean isPhone = getResources().getBoolean(
                R.bool.is_phone);
        // Layout type 2 is the case where shouldShowMenu hides the menu while the publication
        // selection is visible.
        return issueLayoutProvider.getLayoutType(isPhone, selectedTemplate) == 2;
    }

    /**
     * Keeps the given list by reference, rebuilds the menu and returns the index unchanged, so
     * callers can assign the result to selectedTemplate.
     */
    private int storeTemplates(List<String> templates, int template) {
        this.templates = templates;
        supportInvalidateOptionsMenu();
        return template;
    }

    @Override
    protected void onConfigurationRestored(Bundle savedInstanceState) {
        // NOP
    }

    @Override
    public void supportInvalidateOptionsMenu() {
        // Rebuilds the whole item list each time rather than patching it. An empty list clears
        // FragmentController's menu instead of setting an empty one.
        super.supportInvalidateOptionsMenu();
        List<MenuItem> menuItems = buildMenuItems();
        if (menuItems.isEmpty()) {
            fragmentController.clearMenuItems();
        } else {
            fragmentController.setMenuItems(menuItems);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Starts true, so an unknown id that arrives before the pager exists still reports the
        // click as handled.
        boolean isHandled = true;
        switch (item.getItemId()) {
            case R.id.native_home_activity_menu_publication:
                openPublicationSelection();
                break;

            case R.id.native_home_activity_menu_archive:
                openArchive();
                break;

            case R.id.native_home_activity_menu_search:
                navigator.showSearch(this);
                break;
            default:
                if (pagerAdapter != null) {
                    // Any other id is treated as a template item, and the provider decides whether
                    // it matches one of the pager's template tabs.
                    isHandled = issueLayoutProvider.selectTemplateMenuItem(item.getItemId(), pagerAdapter.getTemplateTabs());
                }
                break;
        }
        return isHandled;
    }

    private void openPublicationSelection() {
        // Delegates to the pager adapter, so setupPager must have run first.
        pagerAdapter.openNewsstandSelection();
    }

    private void openArchive() {
        // Opens the archive with an empty list and a start value of 0.
        navigator.showArchive(this, new ArrayList<String>(), 0);
    }

    public void hideLoadingOverlay() {
        // Stops listening for loading errors, re-enables the swipe area and sets the overlay to
        // GONE.
        broadcastManager.unregisterReceiver(loadingErrorReceiver);

        enableSwipeArea();

        setLoadingVisibility(View.GONE);
    }

    /**
     * Keeps the overlay visible but replaces the spinner with the error text; tapping the label
     * calls onRetry.
     */
    private void showLoadingError(String message) {
        loadingErrorLabel.setText(message);
        loadingErrorLabel.setVisibility(View.VISIBLE);
        loadingProgressBar.setVisibility(View.GONE);
    }

    private BroadcastReceiver detailUpdateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // For example, if selection is enabled, was already shown once and is not forced to
            // always show, the overlay is hidden. The same case with
            // alwaysShowPublicationSelection true opens the selection again.
            if (!shouldShowPublicationSelection()
                    || (wasPublicationSelectionShown() && !newsstandConfig.alwaysShowPublicationSelection())) {
                hideLoadingOverlay();
            } else {
                openPublicationSelection();
            }
        }
    };

    private BroadcastReceiver loadingErrorReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Uses the sender's message when the extra exists, otherwise the sp_loading_error
            // string.
            String error = intent.hasExtra("SPApplication.loadingError.message") ?
                    intent.getStringExtra("SPApplication.loadingError.message") :
                    getString(R.string.sp_loading_error);

            // After the error is shown, retries stop until the label's onRetry calls
            // splashPresenter.retry.
            showLoadingError(error);
            // stop any connection retrials
            splashPresenter.stopRetries();
        }
    };

    @Override
    public void onTabSelected(TabType tabType) {
        selectedTab = tabType;
        // The menu depends on the tab through hasMultipleSections and the visibility of the
        // publication and search items, so it is rebuilt here.
        supportInvalidateOptionsMenu();
    }

    private boolean hasMultipleSections() {
        // Collects the distinct item layouts of all templates for the selected tab; more than one
        // distinct layout means the templates form separate sections. For example, issue layouts
        // X, X and Y give a set of size 2, so the result is true; a null tab or null templates
        // leave the set empty, so false.
        Set templateTypeSet = new HashSet<>();
        if (templates != null && selectedTab != null) {
            switch (selectedTab) {
                case MAIN_PUBLICATION:
                    for (String templateName : templates) {
                        templateTypeSet.add(issueLayoutProvider.getIssueItemLayout(issueLayoutProvider.getTemplateId(templateName)));
                    }
                    break;
                case ARCHIVE:
                    for (String templateName : templates) {
                        // Archive and bookmark layouts also depend on the is_phone resource, so
                        // the same templates can count as one section on one device and several on
                        // another.
                        templateTypeSet.add(issueLayoutProvider.getArchiveItemLayout(issueLayoutProvider.getTemplateId(templateName),
                                getResources().getBoolean(R.bool.is_phone)));
                    }
                    break;
                case BOOKMARK:
                    for (String templateName : templates) {
                        templateTypeSet.add(issueLayoutProvider.getBookmarkItemLayout(issueLayoutProvider.getTemplateId(templateName),
                                getResources().getBoolean(R.bool.is_phone)));
                    }
                    break;
                default:
                    break;
            }
        }
        return templateTypeSet.size() > 1;
    }

    /**
     * Set through setPublicationId or restoreState, saved in onSaveInstanceState, and checked by
     * restoreState to decide whether the overlay can be hidden early.
     */
    private String publicationId = null;

    @Override
    public void setPublicationId(String pubId) {
        publicationId = pubId;
    }

    @Override
    public String getPublicationId() {
        // Prefers the explicit id, then the pager's newsstand publication, and returns null when
        // neither is available.
        return publicationId != null ? publicationId :
                pagerAdapter != null ? pagerAdapter.getNewsstandPublicationId() : null;
    }

    @Override
    public void addActivityResultListener(ActivityResultListener listener) {
        // No duplicate check, so adding the same listener twice delivers each result to it twice.
        listeners.add(listener);
    }

    @Override
    public void removeActivityResultListener(ActivityResultListener listener) {
        // indexOf uses equals, so only the first matching entry is removed.
        int listenerPosition = listeners.indexOf(listener);
        if (listenerPosition >= 0) {
            listeners.remove(listenerPosition);
        }
    }

    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        // Listeners are called in the order they were registered.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void disableSwipeArea() {
        // Layout params of 0 by 0 shrink the area to nothing instead of changing its visibility.
        swipeSensibleArea.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
    }

    @Override
    public void enableSwipeArea() {
        // Restores a strip 40 dp wide, converted by ActivityTracker.dpToPx, at the full height of
        // its parent.
        swipeSensibleArea.setLayoutParams(new RelativeLayout.LayoutParams(ActivityTracker.dpToPx(40),
                RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    public void onPublicationSelectionOpened() {
        // Marks the selection as shown only when it applies to the current template and is
        // enabled. It then rebuilds the menu, whose visibility depends on the selection fragment.
        if (shouldShowPublicationSelection()) {
            markPublicationSelectionShown();
        }

        supportInvalidateOptionsMenu();
    }


    public IssueLayoutProvider getIssueLayoutProvider() {
        return issueLayoutProvider;
    }

    private boolean wasPublicationSelectionShown() {
        // Stored in private preferences, so the flag lasts across launches; it is false until
        // markPublicationSelectionShown runs.
        return getSharedPreferences("PPNativeHomeActivity_PrefKey", Context.MODE_PRIVATE).getBoolean(
                "pub_selection_showed", false);
    }

    private void markPublicationSelectionShown() {
        SharedPreferences.Editor edit = getSharedPreferences("PPNativeHomeActivity_PrefKey", Context.MODE_PRIVATE).edit();
        edit.putBoolean("pub_selection_showed", true);
        // apply writes to disk asynchronously, while the in-memory value is updated at once for
        // later reads.
        edit.apply();
    }

    @Override
    @OnClick(R.id.native_home_activity_error_label)
    public void onRetry() {
        splashPresenter.retry(this);
    }

    @Override
    public void onBackPressed() {
        // FragmentController gets the back press first. The activity handles it only when
        // FragmentController did not or is null.
        boolean backfromFragment = fragmentController != null && fragmentController.handleBackPressed();
        if (!backfromFragment) {
            super.onBackPressed();
        }
    }

    @Override
    public void setLoadingVisibility(int value) {
        // Acts only when the visibility actually changes, and uses runOnUiThread so callers off
        // the UI thread can use it.
        if (loadingLayout.getVisibility() != value) {
            Logger.log("Setting newsstand loading spinner to " + value);
            runOnUiThread(new LoadingVisibilityRunnable(loadingLayout, this, value));
        }
    }
}
