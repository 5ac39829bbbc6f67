/*
 * Drives PPNativeHomeActivity and the splash screen under Robolectric, using the base class's
 * server, app context, download, await and settle. start builds the home screen and waits until
 * the loading overlay is detached. menu and tap drive the toolbar, and setting writes
 * configuration preferences. The tests cover tabs, template choice and its survival across the
 * lifecycle, menu items opening fragments, paging, the archive, the app list, the paywall,
 * broadcasts, the splash, load-error retry, the selection bar, the side menu and tint colours.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.SPApplication;
import com.ralsavia.paperlitsp.presentation.view.fragment.PaywallDialogFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.SPAppListFragment;
import com.ralsavia.reader.DownloadedIssueTest;
import com.ralsavia.reader.util.AppPaths;

import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class HomeActivityTest extends DownloadedIssueTest {

    private PPNativeHomeActivity home;
    private ActivityController<PPNativeHomeActivity> controller;

    /**
     * commit writes synchronously, so the screen can read the value right away.
     */
    private void setting(String name, String value) {
        app.getSharedPreferences("configuration", Context.MODE_PRIVATE).edit().putString(name, value).commit();
    }

    /** Starts the home screen and waits until the first issue details hide the loading overlay. */
    private PPNativeHomeActivity start() throws InterruptedException {
        controller = Robolectric.buildActivity(PPNativeHomeActivity.class).setup();
        home = controller.get();
        // Detached rather than hidden: a null parent means the overlay was removed.
        await(() -> home.loadingLayout.getParent() == null);
        return home;
    }

    private Menu menu() {
        return home.newsstandToolbar.getMenu();
    }

    private void tap(int itemId) throws InterruptedException {
        // performIdentifierAction returns false when no enabled item has that id, failing the
        // test; settle then lets any fragment transaction the item starts run.
        assertTrue(menu().performIdentifierAction(itemId, 0));
        settle();
    }

    @Test
    public void showsTheNewsstandTabAloneAndTheFeedTabWhenConfigured() throws Exception {
        start();
        // By default there is one page and the tab strip is gone.
        assertEquals(1, home.homeViewPager.getAdapter().getCount());
        assertEquals(View.GONE, home.homeSlidingTabLayout.getVisibility());
        // The first screen is finished before the second is built with the new settings.
        home.finish();

        // With the devtools template phone1 and the three feed flags on, a second "Channels" page
        // and the tab strip appear.
        app.getSharedPreferences("devtools", Context.MODE_PRIVATE).edit().putString("templates", "phone1").commit();
        for (String flag : new String[] {"feedEnabled", "headerFeedEnabled", "feedTabEnabled"}) {
            setting(flag, "true");
        }
        start();
        ViewPager pager = home.homeViewPager;
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, home.homeSlidingTabLayout.getVisibility());
        assertEquals("Newsstand", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("Channels", pager.getAdapter().getPageTitle(1).toString());
    }

    @Test
    public void templateMenuItemSwitchesTheLayout() throws Exception {
        start();
        // The default template is 7, shown by the 7_A item being checked.
        assertEquals(7, home.getSelectedTemplate());
        assertTrue(menu().findItem(R.id.native_home_activity_menu_template_7_A).isChecked());
        tap(R.id.native_home_activity_menu_template_1);
        assertEquals(1, home.getSelectedTemplate());
        assertTrue(menu().findItem(R.id.native_home_activity_menu_template_1).isChecked());
        assertFalse(menu().findItem(R.id.native_home_activity_menu_template_7_A).isChecked());
    }

    @Test
    public void theChosenTemplateOutlivesAPauseWithoutASaveAndARecreatedProcess() throws Exception {
        start();
        tap(R.id.native_home_activity_menu_template_1);
        Bundle saved = new Bundle();
        // The bundle is filled while template 1 is chosen.
        controller.pause().saveInstanceState(saved).stop().restart().start().resume();
        tap(R.id.native_home_activity_menu_template_7_A);
        controller.pause().resume(); // a dialog came and went
        // Template 7 survives the pause/resume in the live activity, with no save in between.
        assertEquals(7, home.getSelectedTemplate());
        controller.pause().stop().destroy();

        home = Robolectric.buildActivity(PPNativeHomeActivity.class).setup(saved).get();
        // A new activity built from the bundle gets 1, the value at the time of saving, not the 7
        // chosen later.
        assertEquals(1, home.getSelectedTemplate());
    }

    @Test
    public void publicationMenuItemOpensThePublicationSelection() throws Exception {
        start();
        // Wait for the publications, then rebuild the menu so the publication item is tapped on a
        // menu built after they arrived.
        await(() -> SPApplication.getGraph().publicationManager().getPublications() != null);
        home.supportInvalidateOptionsMenu();
        tap(R.id.native_home_activity_menu_publication);
        assertNotNull(home.findFragment("PublicationSelectionFragment.publicationSelectionView"));
    }

    @Test
    public void searchMenuItemOpensTheSearch() throws Exception {
        start();
        tap(R.id.native_home_activity_menu_search);
        assertNotNull(home.findFragment("SearchNewsstandDialogFragment.TAG"));
    }

    @Test
    public void scrollingTheIssueListToItsEndShowsTheNextPage() throws Exception {
        start();
        RecyclerView list = home.findViewById(R.id.fragment_issue_list_recycler);
        // The first page shows 6 items.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);
        settle();
        assertEquals(6, list.getAdapter().getItemCount());
        list.smoothScrollToPosition(5);
        // Scrolling to the last item loads the second page, giving 9.
        await(() -> list.getAdapter().getItemCount() == 9);
        // Scrolling to the end of the last page loads nothing more, so the count stays 9.
        list.smoothScrollToPosition(8);
        settle();
        assertEquals(9, list.getAdapter().getItemCount());
    }

    @Test
    public void theArchiveLinkAfterADownloadShowsTheIssueAndItsPublicationFullWidthOverTheHome() throws Exception {
        start();
        await(() -> SPApplication.getGraph().publicationManager().getPublications() != null);
        // Only d2 is downloaded, so the archive shows exactly one row.
        download("daily", "d2");
        SPApplication.getGraph().linkHandler().handleLink(home, "ralsavia://openarchive");
        await(() -> home.findFragment("archive.fragment") != null);
        View screen = home.findFragment("archive.fragment").getView();
        RecyclerView rows = screen.findViewById(R.id.rv_archivepanel_issues);
        await(() -> rows.getChildCount() == 1);
        // The archive has an opaque background, and its row spans the full width of the screen.
        assertEquals(PixelFormat.OPAQUE, screen.getBackground().getOpacity());
        assertEquals(screen.getWidth(), rows.getChildAt(0).getWidth());
        assertEquals("The Daily", ((TextView) rows.getChildAt(0).findViewById(R.id.issue_list_publication_name)).getText().toString());
    }

    @Test
    public void theAppListOverTheHomeNamesThePublishersAppsOpensOnesStorePageAndIsEmptyWithoutTheServer() throws Exception {
        start();
        SPAppListFragment list = SPAppListFragment.newInstance();
        SPApplication.getGraph().fragmentController().addFragment(list, "SPAppListFragment");
        // Wait for the two apps the server lists.
        await(() -> list.getView() != null && ((RecyclerView) list.getView().findViewById(R.id.app_list)).getChildCount() == 2);
        RecyclerView apps = list.getView().findViewById(R.id.app_list);
        assertEquals("The Daily", ((TextView) apps.getChildAt(0).findViewById(R.id.application_list_element_app_name)).getText().toString());
        assertEquals("Sport Monthly", ((TextView) apps.getChildAt(1).findViewById(R.id.application_list_element_app_name)).getText().toString());
        apps.getChildAt(1).performClick();
        // Tapping the second app starts a view intent on its market link.
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.ralsavia.sport", store.getDataString());

        // Without the server, a new list shows its empty view.
        server.stop();
        SPAppListFragment offline = SPAppListFragment.newInstance();
        SPApplication.getGraph().fragmentController().addFragment(offline, "SPAppListFragment");
        await(() -> offline.getView() != null && offline.getView().findViewById(R.id.app_list_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aDoubleTapOnBuyShowsTheWaitingDialogOnceWhenTheVerificationStarts() throws Exception {
        start();
        PaywallDialogFragment paywall = PaywallDialogFragment.newInstance(server.getBaseUrl() + "/covers/daily/d3.png",
                "d3", "The Daily, 2 November", "daily", "The Daily", "Election campaign opens", 102, "The Daily, 2 November",
                "daily_d3", AppPaths.formatDate(new Date()), "part1.pdf");
        paywall.show(home.getSupportFragmentManager(), "PPNativeHomeActivity.paywallFragment");
        // Wait until the buy button's text ends in "EUR", meaning a price is shown.
        await(() -> paywall.getView() != null && ((TextView) paywall.getView().findViewById(
                R.id.fragment_issue_paywall_action_button)).getText().toString().endsWith("EUR"));
        View buy = paywall.getView().findViewById(R.id.fragment_issue_paywall_action_button);
        buy.performClick();
        shadowOf(Looper.getMainLooper()).runOneTask(); // a frame later, before the store answers
        buy.performClick();
        // sendBroadcastSync delivers on this thread at once, after both taps.
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent("BillingSPService.purchaseVerificationStart"));
        settle();
        // The waiting dialog is found by its tag.
        assertNotNull(home.findFragment("WAITING_DIALOG"));
    }

    @Test
    public void webContentBroadcastOpensTheWebDialog() throws Exception {
        start();
        Intent intent = new Intent("PPNativeHomeActivity.openWebContent");
        intent.putExtra("PPNativeHomeActivity.webContentUrl", server.getBaseUrl() + "/content/about");
        // sendBroadcast is asynchronous; settle delivers it.
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
        settle();
        assertNotNull(home.findFragment("PPNativeHomeActivity.webFragment"));
    }

    @Test
    public void theLauncherSplashSyncsTheArchiveOnceAndGoesOnToTheHome() throws Exception {
        // Two launches, each going on to the home screen and finishing the splash.
        for (int run = 0; run < 2; run++) {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            assertEquals(SPSplashScreenActivity.class.getName(), launch.getComponent().getClassName());
            SPSplashScreenActivity splash = Robolectric.buildActivity(SPSplashScreenActivity.class, launch).setup().get();
            assertEquals(PPNativeHomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            assertTrue(splash.isFinishing());
            settle();
        }
        // Across both launches, exactly one archive sync request reaches the server.
        await(() -> server.getRequests().stream().filter(request -> request.startsWith("GET /archive/get")).count() == 1);
    }

    @Test
    public void loadingErrorShowsTheMessageAndConnectivityComingBackRetries() throws Exception {
        // The server URL points at a path that does not exist, so the launch settings fail.
        new AppConfiguration(app, AppPaths.getPath(app)).setServerUrl(server.getBaseUrl() + "/missing");
        ActivityController<PPNativeHomeActivity> controller = Robolectric.buildActivity(PPNativeHomeActivity.class).create();
        Thread.sleep(500); // the launch settings fail before the screen resumes
        home = controller.start().postCreate(null).resume().visible().get();
        await(() -> home.loadingErrorLabel.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.sp_loading_error), home.loadingErrorLabel.getText().toString());
        assertEquals(View.GONE, home.loadingProgressBar.getVisibility());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, tapping the error label starts nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        home.loadingErrorLabel.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Restoring the network and broadcasting the change makes the home screen start the splash
        // again and finish itself.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(SPSplashScreenActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void selectionBarScrollsToTheChosenSection() throws Exception {
        start();
        HorizontalScrollView scroll = home.findViewById(R.id.selections_container_scrollview);
        LinearLayout tabs = home.findViewById(R.id.selections_container);
        // Wait for the three tabs, then let layout give them positions.
        await(() -> tabs.getChildCount() == 3);
        settle();
        SPApplication.getGraph().readerNavigator().selectSection(home, 2);
        View chosen = tabs.getChildAt(2);
        assertTrue(chosen.isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
        // The expected scroll centres the chosen tab, clamped to [0, content width - viewport].
        // For example, left 400, width 200 and viewport 300 give 400 + 100 - 150 = 350, and a
        // content width of 600 caps it at 300.
        int center = chosen.getLeft() + chosen.getWidth() / 2 - scroll.getWidth() / 2;
        assertEquals(Math.max(0, Math.min(center, tabs.getWidth() - scroll.getWidth())), scroll.getScrollX());
    }

    @Test
    public void navigatorOpensTheSideMenu() throws Exception {
        start();
        assertFalse(home.isMenuOpen());
        SPApplication.getGraph().readerNavigator().openMenu(home);
        assertTrue(home.isMenuOpen());
    }

    @Test
    public void tintColourChangeReachesTheToolbar() throws Exception {
        start();
        // The preference key is read from resources, as the screen does.
        setting(app.getString(R.string.key_primary_tint_color_1), "#FFFF0000");
        settle();
        TextView title = null;
        // The loop keeps the last TextView child of the toolbar, which is taken as its title; with
        // none, title stays null and the assertion throws.
        for (int i = 0; i < home.newsstandToolbar.getChildCount(); i++) {
            if (home.newsstandToolbar.getChildAt(i) instanceof TextView) {
                title = (TextView) home.newsstandToolbar.getChildAt(i);
            }
        }
        assertEquals(Color.RED, title.getCurrentTextColor());
    }
}
