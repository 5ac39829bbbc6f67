/*
 * Exercises how issue states are derived for the four newest issues of the daily publication.
 * loadDaily pages through the server's issue list, maps each page into issue models and keeps the
 * first four. resolve runs an IssueStateResolver over those models with chosen purchases and
 * returns their states in list order, so the map's text lists d1 to d4 in that order. Other tests
 * drive stored configuration, update-data broadcasts, the archive receiver and a connectivity
 * broadcast. Recorded purchases are cleared after each test.
 */
package com.ralsavia.paperlitsp.issue;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.ralsavia.billing.services.BillingService;
import com.ralsavia.paperlitcore.domain.PurchasedTransaction;
import com.ralsavia.paperlitcore.domain.PurchasedTransactionList;
import com.ralsavia.paperlitcore.domain.StoreProduct;
import com.ralsavia.paperlitsp.SPApplication;
import com.ralsavia.paperlitsp.di.AppGraph;
import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.reader.model.issue.IssueState;
import com.ralsavia.reader.util.AppPaths;
import com.ralsavia.test.ServerTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class IssueStatesTest extends ServerTest {

    private AppGraph graph;
    private List<IssueModel> daily;

    @Before
    public void loadDaily() throws Exception {
        graph = SPApplication.getGraph();
        daily = new ArrayList<>();
        // The first pass asks with a null page because the list is still empty, and later passes
        // follow getNextPage until it returns null.
        for (String page = null; daily.isEmpty() || page != null; ) {
            com.ralsavia.paperlitcore.domain.IssueList issues = graph.userSession().loadIssues("daily", page);
            daily.addAll(graph.issueListMapper().mapIssueList("The Daily", issues, Collections.emptyList(), Collections.emptyList()));
            page = issues.getNextPage();
        }
        // the four newest issues, which the product rules below tell apart
        daily = new ArrayList<>(daily.subList(0, 4));
    }

    @After
    public void forgetPurchases() {
        BillingService.clearPurchases();
    }

    /**
     * Builds a product valid only for daily. The two durations are in days, and issues is the
     * number of issues the product covers.
     */
    private static StoreProduct product(String type, int productId, int duration, int backward, int issues) {
        return new StoreProduct().parse(String.format("{\"productId\":%d,\"type\":\"%s\",\"validOn\":{\"durationInDays\":%d,"
                + "\"backwardDurationInDays\":%d,\"numberOfIssues\":%d,\"publications\":[\"daily\"]}}", productId, type, duration, backward, issues));
    }

    private Map<String, IssueState> resolve(PurchasedTransaction... purchases) {
        // The resolver sets states on the IssueModel objects in daily itself, so they are read
        // back from that list afterwards.
        new IssueStateResolver(graph.appConfiguration(), new PurchasedTransactionList(new ArrayList<>(Arrays.asList(purchases))),
                daily, Collections.<IssueModel>emptyList()).resolve();
        // LinkedHashMap keeps daily's order, which the expected strings depend on.
        Map<String, IssueState> states = new LinkedHashMap<>();
        for (IssueModel issue : daily) {
            states.put(issue.getIssueId(), issue.getState());
        }
        return states;
    }

    private void setting(String key, String value) {
        app.getSharedPreferences("configuration", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    @Test
    public void purchasesGiveEachProductTypeItsStates() {
        Date now = new Date();
        Date november25 = AppPaths.parseDate("2026-11-25");
        // With no purchases and default configuration, every issue is FORSALE.
        assertEquals("{d1=FORSALE, d2=FORSALE, d3=FORSALE, d4=FORSALE}", resolve().toString());

        assertEquals("{d1=DOWNLOADABLE, d2=FORSALE, d3=FORSALE, d4=FORSALE}",
                resolve(new PurchasedTransaction("p1", now, product("singleissue", 101, 0, 0, 1), new ArrayList<>())).toString());
        assertEquals("p1", daily.get(0).getPurchaseId());

        // A 365-day digital product bought now covers all four issues.
        assertEquals("{d1=DOWNLOADABLE, d2=DOWNLOADABLE, d3=DOWNLOADABLE, d4=DOWNLOADABLE}",
                resolve(new PurchasedTransaction("p2", now, product("digital", 201, 365, 0, 0), new ArrayList<>())).toString());
        // an expired digital product gives nothing
        assertEquals("{d1=FORSALE, d2=FORSALE, d3=FORSALE, d4=FORSALE}", resolve(new PurchasedTransaction("p2",
                AppPaths.parseDate("2025-01-01"), product("digital", 201, 30, 0, 0), new ArrayList<>())).toString());

        // A 30-day subscription reaching 7 days back from its start unlocks d1 and d2 but not the
        // older d3 and d4. The issue dates therefore decide which issues fall in range.
        assertEquals("{d1=DOWNLOADABLE, d2=DOWNLOADABLE, d3=FORSALE, d4=FORSALE}",
                resolve(new PurchasedTransaction("p3", november25, product("subscription", 301, 30, 7, 0), new ArrayList<>())).toString());

        // two of three consumable issues left: the used one is readable, the others in range are consumable
        assertEquals("{d1=DOWNLOADABLE, d2=CONSUMABLE, d3=FORSALE, d4=FORSALE}", resolve(new PurchasedTransaction("p4",
                november25, product("consumable", 401, 30, 7, 3), new ArrayList<>(Collections.singletonList("daily_d1")))).toString());
        // with every issue used, none is consumable
        assertEquals("{d1=DOWNLOADABLE, d2=FORSALE, d3=FORSALE, d4=FORSALE}", resolve(new PurchasedTransaction("p4",
                november25, product("consumable", 401, 30, 7, 1), new ArrayList<>(Collections.singletonList("daily_d1")))).toString());
    }

    @Test
    public void changedIssuesKeepTheirPlaceAfterANullEntry() {
        // A null is put in front, so the former d1 moves to index 1 with its state preset to
        // DOWNLOADABLE. The resolver must pass over the null and report that one issue as the only
        // changed one.
        daily.add(0, null);
        daily.get(1).setState(IssueState.DOWNLOADABLE);
        IssueStateResolver resolver = new IssueStateResolver(graph.appConfiguration(),
                new PurchasedTransactionList(new ArrayList<>()), daily, Collections.<IssueModel>emptyList());
        resolver.resolve();
        assertEquals(Collections.singletonList(daily.get(1)), resolver.getChangedIssues());
    }

    @Test
    public void freeAccessAndSignInDecideTheDefaultState() {
        // With single sign-on on and no user signed in, d1 first needs a login. Signing in turns
        // it back to FORSALE, and free access makes it DOWNLOADABLE.
        setting("ssoEnabled", "true");
        assertEquals(IssueState.FORSSOLOGIN, resolve().get("d1"));
        setting("userLoggedIn", "true");
        assertEquals(IssueState.FORSALE, resolve().get("d1"));
        setting("freeAccess", "true");
        assertEquals(IssueState.DOWNLOADABLE, resolve().get("d1"));
    }

    @Test
    public void updateDataAndTheArchiveGiveTheStates() {
        UpdateDataReceiver receiver = graph.updateDataReceiver();
        IssueStatusUpdater updater = graph.issueStatusUpdater();

        // An update listing the key "daily_d3" unlocks only d3.
        receiver.onReceive(app, new Intent().putExtra("FirebaseDatabaseService.updateDataIntent", "{\"issues\":{\"daily_d3\":{}}}"));
        updater.updateIssues(daily);
        assertEquals(Arrays.asList(IssueState.FORSALE, IssueState.FORSALE, IssueState.DOWNLOADABLE, IssueState.FORSALE),
                Arrays.asList(daily.get(0).getState(), daily.get(1).getState(), daily.get(2).getState(), daily.get(3).getState()));

        // A package entry for the whole publication unlocks its issues, shown here on d1.
        receiver.onReceive(app, new Intent().putExtra("FirebaseDatabaseService.updateDataIntent", "{\"packages\":{\"daily\":{}}}"));
        updater.updateIssues(daily);
        assertEquals(IssueState.DOWNLOADABLE, daily.get(0).getState());

        // After an update with fullUpdate false, d1 no longer keeps the earlier grants. The
        // archive receiver's record of d4 makes d4 ARCHIVED.
        receiver.onReceive(app, new Intent().putExtra("FirebaseDatabaseService.updateDataIntent", "{\"fullUpdate\":false}"));
        graph.archiveReceiver().onReceive(app, new Intent("com.ralsavia.archive.NEW_ISSUE_DOWNLOADED")
                .putExtra("pubblicationId", "daily").putExtra("issueId", "d4"));
        updater.updateIssues(daily);
        assertEquals(IssueState.FORSALE, daily.get(0).getState());
        assertEquals(IssueState.ARCHIVED, daily.get(3).getState());
    }

    @Test
    public void connectivityChangeRefreshesTheIssueStore() throws Exception {
        List<List<IssueModel>> delivered = new ArrayList<>();
        // Every list the store publishes is kept, so the count shows how many refreshes reached
        // the listener.
        graph.issueStore().setListener(delivered::add);
        ConnectivityMonitor monitor = new ConnectivityMonitor(app);
        monitor.start();

        // The connectivity broadcast makes the running monitor refresh the store. The delivered
        // newsstand has ten issues, the newest first.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> !delivered.isEmpty());

        List<IssueModel> newsstand = delivered.get(0);
        assertEquals(10, newsstand.size());
        assertEquals("d1", newsstand.get(0).getIssueId());
        assertEquals("The Daily", newsstand.get(0).getPublicationTitle());
        // Once the monitor is stopped, the store's own refresh delivers no further list, as the
        // count of one shows.
        monitor.stop();
        graph.issueStore().refresh();
        settle();
        assertEquals(1, delivered.size());
    }
}
