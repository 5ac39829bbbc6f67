package com.ralsavia.billing.services;

import com.ralsavia.billing.BillingStore;
import com.ralsavia.paperlitcore.domain.PurchasedTransaction;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app store's billing service, which can't be had here. It answers unpaid: the
 * user owns nothing unless a test's own call records a purchase.
 */
public class BillingService {

    private static final List<PurchasedTransaction> purchases = new CopyOnWriteArrayList<>();

    public static BillingService getInstance(BillingStore store) {
        return new BillingService();
    }

    public List<PurchasedTransaction> getPurchasedTransactions() {
        return new ArrayList<>(purchases);
    }

    /**
     * Records that the purchase was used for the issue with this store product id.
     */
    public void consume(String purchaseId, String storeProductId) {
        for (PurchasedTransaction purchase : purchases) {
            if (purchase.getPurchaseId().equals(purchaseId)) {
                purchase.getIssueIds().add(storeProductId);
            }
        }
    }

    /**
     * For tests only: the user now owns this purchase.
     */
    public static void recordPurchase(PurchasedTransaction transaction) {
        purchases.add(transaction);
    }

    /**
     * For tests only: the user owns nothing again.
     */
    public static void clearPurchases() {
        purchases.clear();
    }
}
