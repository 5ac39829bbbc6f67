/*
 * Drives the app's screens under Robolectric against the server of the base test. Each test opens
 * a fragment in one shared host activity and works its views through the small find, text, click
 * and type helpers. It then checks what the views, toasts, stored configuration, billing records
 * or bookmark file show afterwards. The open helper starts the Host activity on first use and
 * reuses it for the rest of the test, so a test that starts its own activity assigns the activity
 * field before opening anything. Purchases recorded during a test are cleared by forgetPurchases
 * after it, and the base class tears down started activities.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.onesignal.OneSignal;
import com.ralsavia.billing.services.BillingSPService;
import com.ralsavia.billing.services.BillingService;
import com.ralsavia.paperlitcore.domain.PurchasedTransaction;
import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.SPApplication;
import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.paperlitsp.model.TocElement;
import com.ralsavia.paperlitsp.presentation.view.adapter.TableOfContentsAdapter;
import com.ralsavia.reader.ActivityResultDispatcher;
import com.ralsavia.reader.ActivityResultListener;
import com.ralsavia.reader.ActivityTracker;
import com.ralsavia.reader.DownloadedIssueTest;
import com.ralsavia.reader.model.archive.ContextIssueRepository;
import com.ralsavia.reader.model.bookmark.Bookmark;
import com.ralsavia.reader.model.bookmark.BookmarkCollection;
import com.ralsavia.reader.model.bookmark.io.BookmarkWriter;
import com.ralsavia.reader.util.AppPaths;
import com.ralsavia.sso.SsoService;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ScreensTest extends DownloadedIssueTest {

    /** A home screen stand-in: the SSO screens ask their activity to pass them activity results. */
    public static class Host extends FragmentActivity implements ActivityResultDispatcher {
        /**
         * Both listener methods do nothing, so no activity result is ever passed on to a screen. A
         * test that needs a result calls onActivityResult on the fragment directly, as the paywall
         * test does.
         */
        @Override
        public void addActivityResultListener(ActivityResultListener listener) {
        }

        @Override
        public void removeActivityResultListener(ActivityResultListener listener) {
        }
    }

    /**
     * Host for every fragment a test opens. It is null until the first open or an explicit start,
     * and JUnit makes a new test instance for each test method, so it never carries over between
     * tests.
     */
    private FragmentActivity activity;

    /**
     * Runs after each test so purchases and coupons recorded through the billing services' static
     * methods don't reach the next test. The paywall and coupon tests read
     * getPurchasedTransactions and expect it to start empty.
     */
    @After
    public void forgetPurchases() {
        BillingService.clearPurchases();
        BillingSPService.reset();
    }

    /**
     * Returns the same fragment once it is attached: a DialogFragment is shown under the tag, and
     * any other fragment is added over android.R.id.content. executePendingTransactions runs the
     * commit at once, so the fragment's view exists when the caller looks it up. settle then runs
     * before returning, as it does after every click.
     */
    private <F extends Fragment> F open(F fragment, String tag) throws InterruptedException {
        // The Host is started lazily on the first open, and later opens in the same test stack
        // onto it.
        if (activity == null) {
            activity = start(Host.class, null);
        }
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).show(activity.getSupportFragmentManager(), tag);
        } else {
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, tag).commit();
        }
        activity.getSupportFragmentManager().executePendingTransactions();
        settle();
        return fragment;
    }

    /**
     * Searches only the fragment's own view tree. If the fragment has no view yet, getView returns
     * null and the lookup throws a NullPointerException.
     */
    private static View find(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    /**
     * The cast means the id must name a TextView or a subclass such as a Button or EditText; the
     * text comes back as a String so it compares with assertEquals.
     */
    private static String text(Fragment fragment, int id) {
        return ((TextView) find(fragment, id)).getText().toString();
    }

    /**
     * Settles after the click, so effects the click starts, such as a toast or a fragment change,
     * can be asserted right after this returns.
     */
    private static void click(Fragment fragment, int id) throws InterruptedException {
        find(fragment, id).performClick();
        settle();
    }

    /**
     * Sets the text without key events and without settling; every use here is followed by a
     * click, which settles.
     */
    private static void type(Fragment fragment, int id, String text) {
        ((EditText) find(fragment, id)).setText(text);
    }

    /**
     * Builds the paywall for issue d1 of the daily, with its cover URL on the test server and
     * today's date formatted by AppPaths. 101 and the other strings go to newInstance as given.
     */
    private PaywallDialogFragment paywall() {
        return PaywallDialogFragment.newInstance(server.getBaseUrl() + "/covers/daily/d1.png",
                "d1", "The Daily, 7 December", "daily", "The Daily", "Election night", 101, "The Daily, 7 December",
                "daily_d1", AppPaths.formatDate(new Date()), "part1.pdf");
    }

    @Test
    public void thePaywallListsTheSubscriptionsAndAnUnpaidPurchaseLeavesTheIssueForSale() throws Exception {
        PaywallDialogFragment paywall = open(paywall(), "PPNativeHomeActivity.paywallFragment");

        ViewGroup offers = (ViewGroup) find(paywall, R.id.fragment_issue_paywall_subscriptions_layout);
        // The subscription offers fill in asynchronously, so the test waits for exactly two rows.
        // Row 0 then carries the name and price, and row 1 carries the ribbon.
        await(() -> offers.getChildCount() == 2);
        assertEquals("All publications, digital", ((TextView) offers.getChildAt(0).findViewById(R.id.subscription_view_name)).getText());
        assertEquals("49.99", ((TextView) offers.getChildAt(0).findViewById(R.id.subscription_view_button)).getText());
        assertEquals("Best offer", ((TextView) offers.getChildAt(1).findViewById(R.id.ribbon)).getText());
        assertEquals("The Daily, 7 December", text(paywall, R.id.fragment_issue_paywall_issue_name));
        assertEquals("1.49 EUR", text(paywall, R.id.fragment_issue_paywall_action_button));

        // The click dismisses the paywall, but no purchase completes, so the billing service
        // records no transaction and the issue stays for sale.
        click(paywall, R.id.fragment_issue_paywall_action_button);
        assertFalse(paywall.isAdded());
        assertTrue(new BillingService().getPurchasedTransactions().isEmpty());
    }

    @Test
    public void thePaywallTakesAPurchaseResultThatComesBeforeItsBillingServiceConnects() throws Exception {
        // The host is started by hand rather than through open, and nothing settles after showing.
        // This way the result below reaches the paywall before its billing service has had a
        // chance to connect.
        activity = start(Host.class, null);
        PaywallDialogFragment paywall = paywall();
        paywall.show(activity.getSupportFragmentManager(), "PPNativeHomeActivity.paywallFragment");
        activity.getSupportFragmentManager().executePendingTransactions();
        // Request code 1001 and RESULT_CANCELED are handed straight to the fragment, bypassing the
        // Host's dispatcher methods, which do nothing. The paywall must still be added afterwards.
        paywall.onActivityResult(1001, Activity.RESULT_CANCELED, null);
        settle();
        assertTrue(paywall.isAdded());
    }

    @Test
    public void settingsTurnNotificationsOffAndOn() throws Exception {
        SettingsFragment settings = open(SettingsFragment.newInstance(), "SettingsFragment.TAG");
        CompoundButton notifications = (CompoundButton) find(settings, R.id.settings_notifications);
        // Notifications start enabled, so the first click turns them off. Both the OneSignal
        // subscription and the app configuration flag go false. The second click is checked only
        // on the subscription.
        assertTrue(notifications.isChecked());

        notifications.performClick();
        assertFalse(OneSignal.getSubscription());
        assertFalse(SPApplication.getGraph().appConfiguration().isNotificationsEnabled());
        notifications.performClick();
        assertTrue(OneSignal.getSubscription());
    }

    @Test
    public void theLoginIsRefusedUntilTheServiceSignsTheUserInAndThenTheProfileShows() throws Exception {
        SSOFragment sso = open(SSOFragment.newInstance(), "SSOFragment.FragmentContainer");
        // The SSO screen holds its login and profile pages as child fragments, so they are looked
        // up by tag in its child fragment manager, not in the activity's.
        Fragment login = sso.getChildFragmentManager().findFragmentByTag("ssoFragment.SSOLoginFragment");
        type(login, R.id.sso_login_user, "reader@example.org");
        type(login, R.id.sso_login_password, "secret");
        click(login, R.id.sso_login_button);
        // Before SsoService.signIn the service refuses the credentials: a toast explains this and
        // no profile page is added.
        assertEquals("The sign-in service refused the login", ShadowToast.getTextOfLatestToast());
        assertNull(sso.getChildFragmentManager().findFragmentByTag("ssoFragment.SSOProfileFragment"));

        // Marks the address as signed in on the sign-in service, so the same click now succeeds
        // and the profile page shows the user.
        SsoService.signIn("reader@example.org");
        click(login, R.id.sso_login_button);
        Fragment profile = sso.getChildFragmentManager().findFragmentByTag("ssoFragment.SSOProfileFragment");
        assertEquals("Signed in as reader@example.org", text(profile, R.id.sso_profile_user));

        // Logging out from the profile puts the login page back in the child manager.
        click(profile, R.id.sso_profile_logout);
        assertNotNull(sso.getChildFragmentManager().findFragmentByTag("ssoFragment.SSOLoginFragment"));
    }

    @Test
    public void theCouponFormRefusesAnEmptyCodeRedeemsAValidOneAndAnswersEachCodeOnce() throws Exception {
        CouponFragment coupon = open(CouponFragment.newInstance(), "SSOCouponFragment.Fragment");
        // A code made only of spaces is treated as empty and refused with a toast.
        type(coupon, R.id.coupon_code, "  ");
        click(coupon, R.id.coupon_redeem);
        assertEquals("Enter a coupon code", ShadowToast.getTextOfLatestToast());

        // Registers GIFT as a coupon worth one transaction for the first product the user session
        // loads, so redeeming it adds exactly one purchase, as the toast text confirms.
        BillingSPService.acceptCoupon("GIFT", new PurchasedTransaction("c1", new Date(),
                SPApplication.getGraph().userSession().loadProducts().get(0), new ArrayList<>()));
        type(coupon, R.id.coupon_code, "GIFT");
        click(coupon, R.id.coupon_redeem);
        // Redemption finishes asynchronously, so the test waits until BillingService holds a
        // transaction before reading the toast.
        await(() -> !new BillingService().getPurchasedTransactions().isEmpty());
        assertEquals("Coupon redeemed: 1 purchases added", ShadowToast.getTextOfLatestToast());

        // Counting toasts first proves the repeated redeem shows exactly one new toast, the
        // generic error, rather than none or the success text again.
        int toasts = ShadowToast.shownToastCount();
        click(coupon, R.id.coupon_redeem); // GIFT again, used up
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Something went wrong, please try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTableOfContentsListsItsEntries() throws Exception {
        com.ralsavia.paperlitsp.di.AppGraph graph = com.ralsavia.paperlitsp.SPApplication.getGraph();
        // Maps the daily's issue list from the user session into IssueModels, with empty lists for
        // the two remaining arguments, and takes the first one as d1.
        com.ralsavia.paperlitsp.model.IssueModel d1 = graph.issueListMapper().mapIssueList("The Daily",
                graph.userSession().loadIssues("daily", null), new java.util.ArrayList<>(), new java.util.ArrayList<>()).get(0);
        SPTableOfContentsDialogFragment toc = new SPTableOfContentsDialogFragment();
        // The dialog gets its issue and the true flag through configure before open shows it.
        toc.configure(true, d1);
        open(toc, "PPNativeHomeActivity.tocFragment");
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) find(toc, R.id.toc_list);
        // The list is filled asynchronously; four entries are expected for d1.
        await(() -> list.getAdapter().getItemCount() == 4);

        // rows that showed entries without an image show the image of the entries bound to them next
        TableOfContentsAdapter rows = (TableOfContentsAdapter) list.getAdapter();
        List<TocElement> bare = new ArrayList<>();
        List<TocElement> pictured = new ArrayList<>();
        // Two lists of the same four pages that differ only in the image: null in the bare list,
        // and the cover URL on the test server in the pictured list.
        for (int page = 1; page <= 4; page++) {
            bare.add(new TocElement("Page " + page, "", null, page));
            pictured.add(new TocElement("Page " + page, "", server.getBaseUrl() + "/covers/daily/d1.png", page));
        }
        rows.setElements(bare);
        settle();
        rows.setElements(pictured);
        settle();
        // Only rows currently laid out as children of the RecyclerView are checked, not every
        // adapter position.
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(View.VISIBLE, list.getChildAt(i).findViewById(R.id.toc_list_element_image).getVisibility());
        }
    }

    @Test
    public void theCreditsShowTheVersion() throws Exception {
        CreditsDialogFragment credits = open(CreditsDialogFragment.newInstance(), "PPNativeHomeActivity.creditsFragment");
        assertEquals("Version 1.0", text(credits, R.id.credits_version));
        // getDialog is set once the DialogFragment has been through its creation, which open's
        // executePendingTransactions forces.
        assertTrue(credits.getDialog().isShowing());
    }

    @Test
    public void theSearchFindsAnIssueByAWord() throws Exception {
        SearchNewsstandDialogFragment search = open(SearchNewsstandDialogFragment.newInstance(), "SearchNewsstandDialogFragment.TAG");
        type(search, R.id.search_query, "harbour");
        click(search, R.id.search_button);
        RecyclerView results = (RecyclerView) find(search, R.id.search_results);
        // Results arrive asynchronously. Each row view carries its IssueModel as its tag, and the
        // first match for the word is d2.
        await(() -> results.getAdapter().getItemCount() > 0);
        assertEquals("d2", ((IssueModel) results.getChildAt(0).getTag()).getIssueId());
    }

    @Test
    public void theIssueCarouselLaysOutEmptyWhenANewLoadFindsNoIssues() throws Exception {
        MainPublicationIssueSelectionFragment issues = open(MainPublicationIssueSelectionFragment.newInstance("Issues",
                R.string.key_archive_label, "daily", 5, true), "MainPublicationIssueSelectionFragment");
        RecyclerView carousel = (RecyclerView) find(issues, R.id.fragment_issue_list_recycler);
        // Waits for the first load to lay out at least one issue, so that emptying the list below
        // is a real change.
        await(() -> carousel.getChildCount() > 0);
        // An empty list passed to showIssues is the case of a new load finding no issues; every
        // row laid out before must go.
        issues.showIssues(new ArrayList<>());
        settle();
        assertEquals(0, carousel.getChildCount());
    }

    @Test
    public void theFeedShowsItsItemsAndOpensOne() throws Exception {
        FeedFragment feed = (FeedFragment) open(FeedFragment.newInstance(1, "News"), "FeedFragment.FragmentContainer");
        RecyclerView items = (RecyclerView) find(feed, R.id.feed_list);
        // Waits until at least three items are laid out; the first is then checked by title.
        await(() -> items.getChildCount() >= 3);
        assertEquals("Harbour lights switched on", ((TextView) items.getChildAt(0).findViewById(R.id.feed_title)).getText());

        // Clicking the row adds the details fragment to the activity's own fragment manager, where
        // it is found by tag showing the same title.
        items.getChildAt(0).performClick();
        settle();
        Fragment details = activity.getSupportFragmentManager().findFragmentByTag("FeedDetailsFragment.Fragment");
        assertEquals("Harbour lights switched on", text(details, R.id.feed_details_title));
    }

    @Test
    public void theArchiveTabListsTheDownloadedIssuesSelectsTheFirstAndDeletesThem() throws Exception {
        // Downloads d2 through the app's download chain so the archive tab has exactly one issue
        // to list.
        download("daily", "d2");
        List<IssueModel> selected = new ArrayList<>();
        // Collects each IssueModel the archive sends for the details pane over the local broadcast
        // manager, read from the extra paperlitsp.issuemodel.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                selected.add(intent.getParcelableExtra("paperlitsp.issuemodel"));
            }
        }, new IntentFilter("IssueDetailsFragment.updateDetailInfo"));

        ArchiveIssueSelectionFragment archive = ArchiveIssueSelectionFragment.newInstance("Archive",
                R.string.key_archive_label, Collections.singletonList("daily"), 1);
        // onTabSelected runs before open, so the tab is already selected when its view is created.
        archive.onTabSelected();
        open(archive, "archive.fragment");
        // The list sits in a child fragment, found by its tag in the tab's child fragment manager.
        Fragment list = archive.getChildFragmentManager().findFragmentByTag("ArchiveIssueSelectionFragmentTablet.ArchiveFragment");
        RecyclerView issues = (RecyclerView) find(list, R.id.rv_archivepanel_issues);
        await(() -> issues.getAdapter() != null && issues.getAdapter().getItemCount() == 1);
        await(() -> !selected.isEmpty());
        // Several broadcasts may arrive, so the latest is checked; it names d2, the first and only
        // issue.
        assertEquals("d2", selected.get(selected.size() - 1).getIssueId());

        deleteAll(list);
        // Deletion completes asynchronously, so the test waits until the repository no longer
        // returns the issue.
        await(() -> new ContextIssueRepository(app).getIssue("daily", "d2") == null);
    }

    /** Edit, select all, delete and confirm, as the archive and the bookmarks tabs both offer. */
    private void deleteAll(Fragment tab) throws InterruptedException {
        // The three clicks must come in this order: modify enters edit mode, which shows
        // select-all, and delete then opens a confirmation.
        click(tab, R.id.btn_archivepanel_modify);
        click(tab, R.id.btn_archivepanel_select_all);
        click(tab, R.id.ib_archivepanel_delete);
        // The confirmation is a platform AlertDialog reached through Robolectric's latest-dialog
        // shadow. Pressing its positive button confirms, and settle lets the deletion run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void theBookmarksTabListsTheBookmarksOfItsPublicationsAndDeletesThem() throws Exception {
        BookmarkCollection bookmarks = ActivityTracker.getInstance().getBookmarkCollection();
        // Two bookmarks of the daily and one of the weekly are added to the tracker's collection
        // and written out by BookmarkWriter before the tab opens.
        bookmarks.add(new Bookmark().parseJson("{\"publicationId\":\"daily\",\"issueId\":\"d1\",\"issueName\":\"The Daily, 7 December\",\"page\":\"3\",\"section\":1}"));
        bookmarks.add(new Bookmark().parseJson("{\"publicationId\":\"daily\",\"issueId\":\"d2\",\"issueName\":\"The Daily, 30 November\",\"page\":\"1\",\"section\":1}"));
        bookmarks.add(new Bookmark().parseJson("{\"publicationId\":\"weekly\",\"issueId\":\"w1\",\"issueName\":\"Weekly Review 48\",\"page\":\"2\",\"section\":1}"));
        new BookmarkWriter().write(bookmarks);

        BookmarksIssueSelectionFragment tab = open(BookmarksIssueSelectionFragment.newInstance("Bookmarks",
                Collections.singletonList("daily"), R.string.key_bookmarks_label, 1), "BookmarksIssueSelectionFragment.FragmentContainer");
        RecyclerView rows = (RecyclerView) find(tab, R.id.rv_archivepanel_issues);
        // The tab covers only the daily, so two rows are listed; the first shows page 3 of d1.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("3", ((TextView) rows.getChildAt(0).findViewById(R.id.issue_list_element_page_number)).getText());

        deleteAll(tab);
        // Select-all takes only the listed daily bookmarks, so the weekly one remains in memory,
        // and the rewritten file keeps w1 and drops d1.
        assertEquals(1, ActivityTracker.getInstance().getBookmarkCollection().size());
        assertTrue(new String(Files.readAllBytes(BookmarkWriter.getFile().toPath())).contains("w1"));
        assertFalse(new String(Files.readAllBytes(BookmarkWriter.getFile().toPath())).contains("d1"));
    }

    @Test
    public void template4sBookmarksTabShowsBookmarksAddedWhileAwayAndMarksTheCurrentIssue() throws Exception {
        BookmarkCollection bookmarks = ActivityTracker.getInstance().getBookmarkCollection();
        bookmarks.add(new Bookmark().parseJson("{\"publicationId\":\"daily\",\"issueId\":\"d1\",\"issueName\":\"The Daily, 7 December\",\"page\":\"3\",\"section\":1}"));
        // Opened with 4 as the last argument, the template the method name refers to; at this
        // point only d1's bookmark exists.
        BookmarksIssueSelectionFragment tab = open(BookmarksIssueSelectionFragment.newInstance("Bookmarks",
                Collections.singletonList("daily"), R.string.key_bookmarks_label, 4), "BookmarksIssueSelectionFragment.FragmentContainer");
        RecyclerView rows = (RecyclerView) find(tab, R.id.rv_archivepanel_issues);
        assertEquals(1, rows.getAdapter().getItemCount());

        // d2's bookmark joins the shared collection after the tab is open, so onTabSelected has to
        // reread it for two rows to show.
        bookmarks.add(new Bookmark().parseJson("{\"publicationId\":\"daily\",\"issueId\":\"d2\",\"issueName\":\"The Daily, 30 November\",\"page\":\"1\",\"section\":1}"));
        tab.onTabSelected();
        settle();
        assertEquals(2, rows.getChildCount());

        // template 4 has no highlight colour: the current issue's row is marked with none
        tab.updateIssueInfo("daily", "d2");
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertNull(rows.getChildAt(i).findViewById(R.id.issue_list_selected_item_highlight).getBackground());
        }
    }
}
