package com.ralsavia.billing.client;

import android.content.Context;

import com.ralsavia.billing.services.BillingService;
import com.ralsavia.paperlitcore.domain.PurchasedTransaction;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the app store's client, which can't be had here: the products the user owns are
 * those BillingService holds, none unless a test's own call records one.
 */
public class BillingClient {

    public static BillingClient getInstance(Context context) {
        return new BillingClient();
    }

    public Set<String> queryOwnedSkus() {
        Set<String> skus = new HashSet<>();
        for (PurchasedTransaction purchase : new BillingService().getPurchasedTransactions()) {
            if (purchase.getProduct() != null) {
                skus.add(purchase.getProduct().getStoreProductId());
            }
        }
        return skus;
    }

    public void release() {
    }
}
