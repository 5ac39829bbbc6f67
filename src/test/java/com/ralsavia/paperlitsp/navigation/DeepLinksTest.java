/*
 * Drives the app's deep links against the test server. open starts the native home activity with a
 * view intent carrying the link, as a tap on a link starts the app, and waits for the session's
 * publication. follow hands a link to the graph's link handler on the running activity. Each test
 * then reads the effect from fragment tags, analytics events, the next started activity, local
 * broadcasts, toasts or server requests. Purchases are cleared after each test.
 */
package com.ralsavia.paperlitsp.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;

import com.ralsavia.billing.services.BillingService;
import com.ralsavia.paperlitcore.domain.PurchasedTransaction;
import com.ralsavia.paperlitcore.domain.StoreProduct;
import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.SPApplication;
import com.ralsavia.paperlitsp.action.CrashException;
import com.ralsavia.paperlitsp.presentation.view.activity.PPNativeHomeActivity;
import com.ralsavia.reader.activity.PPBrowserActivity;
import com.ralsavia.reader.activity.PPHeaderActivity;
import com.ralsavia.reader.activity.PPMiniWebViewActivity;
import com.ralsavia.reader.ActivityTracker;
import com.ralsavia.reader.model.bookmark.Bookmark;
import com.ralsavia.reader.pdf.PPPdfReaderActivity;
import com.ralsavia.test.ServerTest;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import ralsavia.com.analytics.AnalyticsSession;

public class DeepLinksTest extends ServerTest {

    /**
     * Set by open; follow and shows both use it, so each test calls open first.
     */
    private FragmentActivity home;

    @After
    public void forgetPurchases() {
        BillingService.clearPurchases();
    }

    /** The home activity started with the link, as a user's tap on it starts the app. */
    private FragmentActivity open(String link) throws Exception {
        home = Robolectric.buildActivity(PPNativeHomeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                .setup().get();
        // Waiting until the session knows its publication id lets start-up loading finish before
        // the link's effect is checked.
        await(() -> SPApplication.getGraph().userSession().getSettings().getPublicationId() != null);
        settle();
        return home;
    }

    /** The link handed to the running home activity, as a link in a web view hands it. */
    private void follow(String link) throws Exception {
        SPApplication.getGraph().linkHandler().handleLink(home, link);
        settle();
    }

    private boolean shows(String tag) {
        return home.getSupportFragmentManager().findFragmentByTag(tag) != null;
    }

    /**
     * Looks at both event names and parameter values, so the same helper finds a screen name or an
     * event name.
     */
    private static boolean tracked(String value) {
        for (ralsavia.com.analytics.event.AnalyticsEvent event : AnalyticsSession.getEvents()) {
            if (event.getName().equals(value) || event.getParameters().containsValue(value)) {
                return true;
            }
        }
        return false;
    }

    private String started() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Returns the class of the next started activity, or the intent's data string when it
        // names no component, or null when nothing was started.
        return intent == null ? null : intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    @Test
    public void screenLinksOpenTheirScreens() throws Exception {
        // The opening link is handled at start. Each table link is then followed on the same
        // activity and must leave a fragment with the paired tag.
        open("ralsavia://OPENCREDITS");
        assertTrue(shows("PPNativeHomeActivity.creditsFragment"));
        String[][] links = {
                {"ralsavia://open-contact-us", "PPNativeHomeActivity.contactUsFragment"},
                {"ralsavia://OPENSETTINGS", "SettingsFragment.TAG"},
                {"ralsavia://OPENSSO", "SSOFragment.FragmentContainer"},
                {"ralsavia://OPENSUBSCRIPTIONS", "SSOSubscriptionFragment.Fragment"},
                {"ralsavia://OPENNEWSSTANDSEARCH", "SearchNewsstandDialogFragment.TAG"},
                {"ralsavia://OPENACCOUNT", "SSOFragment.FragmentContainer"},
                {"ralsavia://OPENBOOKMARKS", "BookmarksIssueSelectionFragment.FragmentContainer"},
                {"ralsavia://OPENWEBCONTENT/about", "WebContentLiveFragment.TAG"},
                {"ralsavia://OPENFEED/1", "FeedFragment.FragmentContainer"},
                {"ralsavia://OPENARCHIVE", "archive.fragment"},
                {"ralsavia://RESTOREPURCHASES", "PurchaseRestoreFragment.FragmentContainer"},
        };
        for (String[] link : links) {
            follow(link[0]);
            assertTrue(link[0], shows(link[1]));
        }
        // The newsstand link is checked through the analytics value it tracks rather than a
        // fragment tag.
        follow("ralsavia://OPENNEWSSTAND");
        assertTrue(tracked("newsstand"));
    }

    @Test
    public void lowerCaseLinksOpenUnderATurkishLocale() throws Exception {
        Locale locale = Locale.getDefault();
        // In the Turkish locale a lower-case i upper-cases to a dotted capital, so this checks
        // that lower-case links still match. The earlier locale is restored in finally so later
        // tests run as before.
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            open("ralsavia://opensettings");
            assertTrue(shows("SettingsFragment.TAG"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void readOpensTheReaderForAReadableIssueAndThePaywallOtherwise() throws Exception {
        // Without a purchase the read link shows the paywall. Once product 101 is recorded, the
        // same link starts the PDF reader at the issue and page taken from its path.
        open("ralsavia://READ/daily/d1/2");
        assertTrue(shows("PPNativeHomeActivity.paywallFragment"));

        StoreProduct d1 = null;
        for (StoreProduct product : SPApplication.getGraph().userSession().loadProducts()) {
            // Keeps the last product with id 101; d1 stays null if none is listed.
            d1 = product.getProductId() == 101 ? product : d1;
        }
        BillingService.recordPurchase(new PurchasedTransaction("p1", new Date(), d1, new ArrayList<>()));
        follow("ralsavia://READ/daily/d1/2");
        Intent reader = shadowOf(app).getNextStartedActivity();
        assertEquals(PPPdfReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("d1", reader.getStringExtra("READER_INTENT_ISSUE_ID"));
        assertEquals(2, reader.getIntExtra("READER_INTENT_PAGE_NUMBER", -1));
    }

    @Test
    public void openBookmarksListsTheUsersBookmarksAndOpensOneAtItsPage() throws Exception {
        // One bookmark for w1 at page 3 is stored before the app starts. The bookmarks list then
        // has exactly one row, and tapping it opens that page.
        ActivityTracker.getInstance().getBookmarkCollection().add(new Bookmark().parseJson(
                "{\"publicationId\":\"weekly\",\"issueId\":\"w1\",\"issueName\":\"Weekly Review 48\",\"page\":\"3\",\"section\":2}"));
        open("ralsavia://OPENNEWSSTAND");
        follow("ralsavia://OPENBOOKMARKS");
        RecyclerView rows = home.getSupportFragmentManager().findFragmentByTag("BookmarksIssueSelectionFragment.FragmentContainer")
                .getView().findViewById(R.id.rv_archivepanel_issues);
        assertEquals(1, rows.getAdapter().getItemCount());

        rows.getChildAt(0).performClick();
        Intent reader = shadowOf(app).getNextStartedActivity();
        assertEquals("w1", reader.getStringExtra("READER_INTENT_ISSUE_ID"));
        assertEquals(3, reader.getIntExtra("READER_INTENT_PAGE_NUMBER", -1));
    }

    @Test
    public void lastIssueLinkOpensTheLatestIssueOnAColdStart() throws Exception {
        // with no issue read yet it goes on to ralsavia://openlatestissue
        open("ralsavia://openlastissue");
        // The paywall shows because the latest issue is not owned.
        assertTrue(shows("PPNativeHomeActivity.paywallFragment"));
    }

    @Test
    public void ssoLoginLinkClosesItsWaitDialog() throws Exception {
        // A login link with credentials must not leave the waiting dialog open, and it leaves no
        // current account.
        open("ralsavia://ssologin?user=a&password=b");
        assertFalse(shows("waitingDialog"));
        assertNull(com.ralsavia.sso.SsoService.getInstance().getCurrentAccount());
    }

    @Test
    public void linksTrackSendAndCallTheServer() throws Exception {
        List<String> broadcasts = new ArrayList<>();
        // Collects dismiss broadcasts so that the dismiss link is checked by the broadcast it
        // sends.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter("DismissDialogCommand.dismiss"));
        open("ralsavia://DISMISS");
        assertEquals(1, broadcasts.size());

        follow("ralsavia://TRACKEVENT?eventName=share&issueId=d1");
        assertTrue(tracked("share"));

        // The billing link is followed first and a token stored next. The server's request log
        // must then hold both the new token's post and a logout.
        follow("ralsavia://REQUIREBILLINGPROCESS/now");
        app.getSharedPreferences("configuration", Context.MODE_PRIVATE).edit().putString("pmToken", "t").commit();
        follow("ralsavia://UPDATEDPMTOKEN?token=abc");
        await(() -> server.getRequests().toString().contains("POST /pmtoken token=abc"));
        assertTrue(server.getRequests().toString().contains("POST /logout"));

        follow("ralsavia://RATETHISAPP");
        // The rating link starts a store URL, which started() returns as the data string because
        // the intent has no component.
        assertTrue(started().startsWith("market://details?id="));
    }

    @Test
    public void faultyLinksEndInTheirMessagesOrNothing() throws Exception {
        // An unknown feed channel shows a not-found toast, and a non-numeric channel shows a
        // second toast.
        open("ralsavia://OPENFEED/42");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Channel not found", ShadowToast.getTextOfLatestToast());
        follow("ralsavia://OPENFEED/abc");
        await(() -> ShadowToast.shownToastCount() == 2);

        android.view.ViewGroup content = home.findViewById(android.R.id.content);
        // The coupon link without a code must add no view to the content, and the unknown action
        // has no visible effect. Only the crash link throws, as a CrashException carrying a
        // message.
        int views = content.getChildCount();
        follow("ralsavia://REDEEMCOUPON");
        assertEquals(views, content.getChildCount());
        follow("ralsavia://NOSUCHACTION/x");
        try {
            follow("ralsavia://CRASH");
            throw new AssertionError("no crash");
        } catch (CrashException expected) {
            assertNotNull(expected.getMessage());
        }
    }

    @Test
    public void theUrlOpenerOpensEachKindOfLinkWhereItSays() throws Exception {
        String url = server.getBaseUrl() + "/content/about";
        String[][] kinds = {{"header", PPHeaderActivity.class.getName()}, {"browser", PPBrowserActivity.class.getName()},
                {"mini", PPMiniWebViewActivity.class.getName()}, {"safari", url}};
        for (String[] kind : kinds) {
            // Robolectric's activity check stays on for the app's own activities but is turned off
            // for the external kind, because no browser is installed to resolve its view intent.
            shadowOf(app).checkActivities(kind[1] != url); // no web browser is installed
            LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.ralsavia.reader.receiver.BrowserUrlBroadcastReceiver")
                    .putExtra("url", url).putExtra("ppbt", kind[0]));
            settle();
            assertEquals(kind[0], kind[1], started());
        }
        // a link without a scheme is no web link, and nothing here opens it
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.ralsavia.reader.receiver.BrowserUrlBroadcastReceiver")
                .putExtra("url", "example.com/about").putExtra("ppbt", "browser"));
        settle();
        // Activity checking is still off from the last pass, so null here means no start was
        // attempted at all.
        assertNull(started());
    }
}
