/*
 * Checks what the issue bar's action objects do when tapped; HomeTemplateResolver builds these
 * actions for a given template number. Before each test a single-issue purchase is recorded so
 * that d1 is owned and d2 stays for sale. The daily issues are then loaded through LoadedIssues,
 * whose navigated list records each openIssue call as text and whose presenter holds the selected
 * issue. Purchases are cleared after each test.
 */
package com.ralsavia.paperlitsp.issuebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.ralsavia.billing.services.BillingService;
import com.ralsavia.paperlitcore.domain.PurchasedTransaction;
import com.ralsavia.paperlitcore.domain.StoreProduct;
import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.paperlitsp.presentation.view.HomeTemplateResolver;
import com.ralsavia.paperlitsp.presentation.view.IssueLayoutProvider;
import com.ralsavia.paperlitsp.presentation.view.LoadedIssues;
import com.ralsavia.reader.fragment.archive.adapter.ArchiveItemActions;
import com.ralsavia.reader.model.issue.IssueState;
import com.ralsavia.test.ServerTest;

import java.util.ArrayList;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

public class IssueActionsTest extends ServerTest {

    private final IssueLayoutProvider templates = new HomeTemplateResolver();
    private FragmentActivity activity;
    private LoadedIssues daily;
    private IssueModel owned;
    private IssueModel forSale;

    /** The user owns d1; d2 is for sale. */
    @Before
    public void loadDaily() throws Exception {
        BillingService.recordPurchase(new PurchasedTransaction("p1", new Date(), new StoreProduct().parse(
                "{\"productId\":101,\"type\":\"singleissue\",\"validOn\":{\"publications\":[\"daily\"]}}"), new ArrayList<>()));
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        daily = new LoadedIssues(app, "daily");
        // Loading is asynchronous, so the issues are looked up only once LoadedIssues has them.
        await(() -> daily.issues != null);
        owned = daily.get("d1");
        forSale = daily.get("d2");
    }

    @After
    public void forgetPurchases() {
        BillingService.clearPurchases();
    }

    @Test
    public void thePositionedActionsOpenTheIssueAtTheirPage() {
        // Three taps give two navigations. Template 2's cover tap opens d1 one page past the given
        // page 4, at 5, and a template 4 tap opens it at page 4 itself.
        templates.createPageIssueActions(2, activity, owned, null, 4, daily.presenter).onCoverClick(null);
        templates.createPageIssueActions(4, activity, owned, null, 4, daily.presenter).onCoverClick(null);
        templates.createPageIssueActions(4, activity, owned, null, 4, daily.presenter).onTitleClick(null);

        assertEquals(2, daily.navigated.size());
        assertTrue(daily.navigated.get(0), daily.navigated.get(0).matches("openIssue .*, d1, .*, 5, false, .*"));
        assertTrue(daily.navigated.get(1), daily.navigated.get(1).matches("openIssue .*, d1, .*, 4, false, .*"));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void onTabletsTheDownloadActionRequestsTheDownloadOfAReadableIssue() throws Exception {
        // With the tablet qualifier, a cover tap on an owned issue asks the server for that issue
        // instead of opening it. A details tap on an issue for sale opens it with no request.
        templates.createIssueActions(1, activity, owned, null, daily.presenter).onCoverClick(null);
        await(() -> server.getRequests().contains("GET /publications/daily/issues/d1"));
        assertTrue(daily.navigated.isEmpty());

        templates.createIssueActions(2, activity, forSale, null, daily.presenter).onDetailsClick(null);
        assertFalse(server.getRequests().contains("GET /publications/daily/issues/d2"));
        assertTrue(daily.navigated.toString(), daily.navigated.get(0).contains("d2"));
    }

    @Test
    public void theArchiveActionArchivesAReadableIssueThenOpensIt() {
        // In the fragment variant, a cover tap on a readable issue first marks it ARCHIVED and
        // then opens it with that state.
        templates.createIssueActionsForFragment(1, activity, owned, null, daily.presenter).onCoverClick(null);

        assertEquals(IssueState.ARCHIVED, owned.getState());
        assertTrue(daily.navigated.get(0), daily.navigated.get(0).matches("openIssue .*, d1, ARCHIVED, .*"));
    }

    @Test
    public void theSelectToggleSelectsAnIssueAndClearsItAgain() {
        ArchiveItemActions actions = templates.createIssueActions(5, activity, forSale, null, daily.presenter);
        // The first toggle selects the issue and the second clears the selection; neither
        // navigates.
        actions.onSelectToggle(null);
        assertEquals(forSale, daily.presenter.getSelectedIssue());
        actions.onSelectToggle(null);
        assertNull(daily.presenter.getSelectedIssue());
        assertTrue(daily.navigated.isEmpty());
    }

    @Test
    public void eachTemplatesConfigurationTellsWhatItOffers() {
        // Templates 7, 4 and 2 have the selection bar, search and publication selection
        // respectively, while 1, 5 and 3 lack them.
        assertTrue(templates.hasSelectionBar(7) && !templates.hasSelectionBar(1));
        assertTrue(templates.isSearchEnabled(4) && !templates.isSearchEnabled(5));
        assertTrue(templates.supportsPublicationSelection(2) && !templates.supportsPublicationSelection(3));
    }
}
