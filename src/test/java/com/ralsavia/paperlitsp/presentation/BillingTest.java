/*
 * Covers purchasing against the test billing service: loading products with prices and owned
 * state, leaving a purchase unpaid or completing it, restoring purchases, and redeeming coupons.
 * controller builds a PurchaseController over the graph's stores and a new BillingSPService. Its
 * listener writes each callback into told as text, and the tests wait on that list. After each
 * test, recorded purchases are cleared and the billing service is reset.
 */
package com.ralsavia.paperlitsp.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.ralsavia.billing.PurchaseInfo;
import com.ralsavia.billing.services.BillingSPService;
import com.ralsavia.billing.services.BillingService;
import com.ralsavia.paperlitcore.domain.PurchasedTransaction;
import com.ralsavia.paperlitcore.domain.PurchasedTransactionList;
import com.ralsavia.paperlitcore.domain.StoreProduct;
import com.ralsavia.paperlitcore.domain.error.ErrorResult;
import com.ralsavia.paperlitcore.pricing.ProductPrice;
import com.ralsavia.paperlitsp.SPApplication;
import com.ralsavia.paperlitsp.bootstrap.BillingRestoreTask;
import com.ralsavia.paperlitsp.di.AppGraph;
import com.ralsavia.paperlitsp.issue.IssueStateResolver;
import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.paperlitsp.presentation.view.CouponRedeemer;
import com.ralsavia.paperlitsp.presentation.view.fragment.PaywallTransactionReceiver;
import com.ralsavia.reader.model.issue.IssueState;
import com.ralsavia.test.ServerTest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BillingTest extends ServerTest {

    private AppGraph graph;
    /**
     * Filled by the controller listener, the purchase-completed receiver and the coupon listener.
     * Tests clear it between steps so that each await sees only new entries.
     */
    private final List<String> told = new ArrayList<>();

    @Before
    public void setUpGraph() {
        graph = SPApplication.getGraph();
    }

    @After
    public void forgetBilling() {
        BillingService.clearPurchases();
        BillingSPService.reset();
    }

    private List<StoreProduct> products() throws Exception {
        return graph.userSession().loadProducts();
    }

    /**
     * Finds a product by id in the server's catalogue and fails the test with that id when it is
     * absent.
     */
    private StoreProduct product(int productId) throws Exception {
        for (StoreProduct product : products()) {
            if (product.getProductId() == productId) {
                return product;
            }
        }
        throw new AssertionError(productId);
    }

    private PurchaseController controller() {
        return new PurchaseController(graph.productStore(), new BillingSPService(), graph.transactionStore(),
                new PurchaseController.PurchaseListener() {
                    @Override
                    public void onProducts(List<StoreProduct> products) {
                        told.add("products " + products.size());
                    }

                    @Override
                    public void onPurchased(List<StoreProduct> products, Map<StoreProduct, ProductPrice> prices,
                            Map<StoreProduct, PurchaseInfo> purchases) {
                        for (Map.Entry<StoreProduct, ProductPrice> price : prices.entrySet()) {
                            told.add(price.getKey().getProductId() + " costs " + price.getValue().getFormattedPrice());
                        }
                        for (StoreProduct product : purchases.keySet()) {
                            told.add(product.getProductId() + " owned");
                        }
                    }

                    @Override
                    public void onPurchasedWithTransactions(List<StoreProduct> products,
                            Map<StoreProduct, PurchasedTransaction> transactions, Map<StoreProduct, PurchaseInfo> purchases) {
                        // Reports the catalogue size and the owned count, for example "products 7,
                        // 1 owned".
                        told.add("products " + products.size() + ", " + purchases.size() + " owned");
                    }

                    @Override
                    public void onError(ErrorResult error) {
                        told.add("error");
                    }
                });
    }

    @Test
    public void productsLoadWithPricesAndTheSubscriptionStatus() throws Exception {
        // Nothing is owned yet, so only the product count is reported.
        controller().loadProducts(app);
        await(() -> !told.isEmpty());
        // the consumable has no store id
        assertEquals("[products 7]", told.toString());

        told.clear();
        // Once subscription 301 is recorded, the same load also reports one owned product.
        BillingService.recordPurchase(new PurchasedTransaction("s1", new Date(), product(301), new ArrayList<>()));
        controller().loadProducts(app);
        await(() -> !told.isEmpty());
        assertEquals("[products 7, 1 owned]", told.toString());

        told.clear();
        // With the price catalogue enabled and a price for 101 sent in an update, the load goes
        // through the callback with prices. told then gets 101 at 1.29 and 301 as owned.
        app.getSharedPreferences("configuration", Context.MODE_PRIVATE).edit().putString("priceCatalogEnabled", "true").commit();
        graph.updateDataReceiver().onReceive(app, new Intent().putExtra("FirebaseDatabaseService.updateDataIntent",
                "{\"prices\":{\"101\":{\"price\":\"1.29\",\"currency\":\"EUR\"}}}"));
        controller().loadProducts(app);
        // Two entries are awaited because that callback adds one line per price and one per owned
        // product.
        await(() -> told.size() == 2);
        assertEquals("[101 costs 1.29, 301 owned]", told.toString());

        // With the server stopped, the next load fails and reaches onError.
        server.stop();
        told.clear();
        controller().loadProducts(app);
        await(() -> !told.isEmpty());
        assertEquals("[error]", told.toString());
    }

    private IssueState stateOfD1() throws Exception {
        // Derives d1's state from the first issue page and the purchases the billing service now
        // holds.
        List<IssueModel> daily = graph.issueListMapper().mapIssueList("The Daily", graph.userSession().loadIssues("daily", null),
                Collections.emptyList(), Collections.emptyList());
        new IssueStateResolver(graph.appConfiguration(), new PurchasedTransactionList(graph.billingService().getPurchasedTransactions()),
                daily, Collections.<IssueModel>emptyList()).resolve();
        return daily.get(0).getState();
    }

    private void buyD1(BillingSPService billing) {
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app);
        // A paywall receiver for d1 is registered before each purchase, and the purchase-completed
        // listener depends on it.
        broadcasts.registerReceiver(new PaywallTransactionReceiver(null, null, graph.analyticsTracker(), "d1", "daily", 101, "d1", "paywall"),
                new IntentFilter("BillingService.Purchase"));
        billing.purchase("daily_d1", "The Daily, 7 December", "inapp");
    }

    @Test
    public void aPurchaseLeftUnpaidKeepsTheIssueForSaleAndACompletedOneMakesItReadable() throws Exception {
        BillingSPService[] billing = new BillingSPService[1];
        // Binding is asynchronous. The service instance comes from the binder once connected, and
        // the test waits for it.
        BillingSPService.bind(app, new android.content.ServiceConnection() {
            @Override
            public void onServiceConnected(android.content.ComponentName name, android.os.IBinder service) {
                billing[0] = ((com.ralsavia.billing.services.BillingSPServiceBinder) service).getService();
            }

            @Override
            public void onServiceDisconnected(android.content.ComponentName name) {
            }
        });
        await(() -> billing[0] != null);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told.add(intent.getStringExtra("PaywallTransactionUpdatedReceiver.issuePurchasedIssueId"));
            }
        }, new IntentFilter("PaywallTransactionUpdatedReceiver.purchasedCompleted"));

        // The first purchase gets no completion, so no purchase-completed broadcast arrives and d1
        // stays for sale.
        buyD1(billing[0]);
        settle();
        assertTrue(told.isEmpty());
        assertEquals(IssueState.FORSALE, stateOfD1());

        // completeNextPurchase makes the following purchase succeed with product 101. That
        // purchase reports d1 as bought and makes it downloadable.
        BillingSPService.completeNextPurchase(product(101));
        buyD1(billing[0]);
        await(() -> !told.isEmpty());
        assertEquals("[d1]", told.toString());
        assertEquals(IssueState.DOWNLOADABLE, stateOfD1());
    }

    @Test
    public void restoreHandsOwnedProductsToThePurchaseListener() throws Exception {
        BillingService.recordPurchase(new PurchasedTransaction("s1", new Date(), product(301), new ArrayList<>()));
        // Restore copies the one owned subscription into the transaction store.
        new BillingRestoreTask().restore();
        assertEquals(1, graph.transactionStore().getTransactions().size());

        // with nothing owned, nothing is restored and what was restored stays
        BillingService.clearPurchases();
        new BillingRestoreTask().restore();
        assertEquals(1, graph.transactionStore().getTransactions().size());
    }

    @Test
    public void aCouponIsRedeemedOnlyWhenValid() throws Exception {
        // An invalid code ends in failure with the generic toast. The first redeemer is released
        // before a second one is attached.
        CouponRedeemer redeemer = new CouponRedeemer();
        CouponRedeemer.RedeemListener listener = new CouponRedeemer.RedeemListener() {
            @Override
            public void onRedeemSuccess() {
                told.add("success");
            }

            @Override
            public void onRedeemFailure() {
                told.add("failure");
            }
        };
        redeemer.attach(app, listener);
        redeemer.redeemCoupon("NOT-A-CODE");
        await(() -> !told.isEmpty());
        assertEquals("Something went wrong, please try again", ShadowToast.getTextOfLatestToast());
        redeemer.release();

        // A coupon accepted for two products redeems with a toast counting both, and the purchases
        // then appear in the billing service.
        BillingSPService.acceptCoupon("FREE2", new PurchasedTransaction("c1", new Date(), product(101), new ArrayList<>()),
                new PurchasedTransaction("c2", new Date(), product(102), new ArrayList<>()));
        redeemer = new CouponRedeemer();
        redeemer.attach(app, listener);
        redeemer.redeemCoupon("FREE2");
        await(() -> told.size() == 2);
        assertEquals("[failure, success]", told.toString());
        assertEquals("Coupon redeemed: 2 purchases added", ShadowToast.getTextOfLatestToast());
        assertFalse(graph.billingService().getPurchasedTransactions().isEmpty());
    }
}
