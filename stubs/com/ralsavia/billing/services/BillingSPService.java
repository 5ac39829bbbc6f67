package com.ralsavia.billing.services;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.ralsavia.billing.PurchaseInfo;
import com.ralsavia.billing.PurchaseQueryListener;
import com.ralsavia.paperlitcore.domain.PurchasedTransaction;
import com.ralsavia.paperlitcore.domain.PurchasedTransactionList;
import com.ralsavia.paperlitcore.domain.StoreProduct;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app store's billing service that the app binds to, which can't be had here.
 * It answers unpaid: a purchase does not complete and a coupon is not valid, unless a test's own
 * call says otherwise; a purchase query finds only what BillingService says the user owns.
 */
public class BillingSPService {

    private static final BillingSPService instance = new BillingSPService();
    private static final Map<String, List<PurchasedTransaction>> validCoupons = new ConcurrentHashMap<>();
    private static final Map<String, StoreProduct> completingPurchases = new ConcurrentHashMap<>();

    private Context context;

    /**
     * Connects at once, on the main thread, as a bound local service would.
     */
    public static boolean bind(Context context, ServiceConnection connection) {
        instance.context = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> connection.onServiceConnected(
                new ComponentName(context, BillingSPService.class), new BillingSPServiceBinder(instance)));
        return true;
    }

    public void setActivity(Activity activity) {
    }

    public void queryPurchase(String storeProductId, String type, PurchaseQueryListener listener) {
        for (PurchasedTransaction purchase : new BillingService().getPurchasedTransactions()) {
            if (purchase.getProduct() != null && storeProductId.equals(purchase.getProduct().getStoreProductId())) {
                listener.onSuccess(storeProductId, new PurchaseInfo(purchase.getPurchaseId(), "token-" + purchase.getPurchaseId()));
                return;
            }
        }
        listener.onFailure();
    }

    /**
     * Answers with the broadcast "BillingService.Purchase"; the purchase fails unless a test made
     * it complete.
     */
    public void purchase(String storeProductId, String title, String productType) {
        StoreProduct product = completingPurchases.remove(storeProductId);
        Intent result = new Intent("BillingService.Purchase").putExtra("BillingService.transactionResult", product != null);
        if (product != null) {
            String orderId = "order-" + storeProductId + "-" + System.currentTimeMillis();
            BillingService.recordPurchase(new PurchasedTransaction(orderId, new Date(), product, new ArrayList<String>()));
            result.putExtra("BillingService.storeProdId", storeProductId)
                    .putExtra("BillingService.receipt", "{\"orderId\":\"" + orderId + "\"}")
                    .putExtra("BillingService.price", product.getString("price"))
                    .putExtra("BillingService.transactionProdType", productType);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(result);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Answers with the broadcast "BillingService.transactionsRedeem".
     */
    public void redeemCoupon(String code) {
        List<PurchasedTransaction> transactions = validCoupons.remove(code);
        Intent result = new Intent("BillingService.transactionsRedeem").putExtra("BillingService.transactionResult", transactions != null);
        if (transactions != null) {
            for (PurchasedTransaction transaction : transactions) {
                BillingService.recordPurchase(transaction);
            }
            result.putExtra("BillingService.transactionList", new PurchasedTransactionList(transactions));
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(result);
    }

    /**
     * For tests only: the next purchase of this product completes.
     */
    public static void completeNextPurchase(StoreProduct product) {
        completingPurchases.put(product.getStoreProductId(), product);
    }

    /**
     * For tests only: this code is valid once and gives these purchases.
     */
    public static void acceptCoupon(String code, PurchasedTransaction... transactions) {
        validCoupons.put(code, new ArrayList<>(java.util.Arrays.asList(transactions)));
    }

    /**
     * For tests only: no purchase completes and no coupon is valid again.
     */
    public static void reset() {
        validCoupons.clear();
        completingPurchases.clear();
    }
}
