package com.ralsavia.paperlitcore.domain;

import android.content.Context;

import com.ralsavia.billing.PurchaseInfo;

/**
 * Stand-in for the app store's record of the purchase in progress, which can't be had here: there
 * is none unless a test's own call sets it.
 */
public class PurchaseManager {

    private static final PurchaseManager instance = new PurchaseManager();
    private volatile PurchaseInfo currentPurchase;

    public static PurchaseManager getInstance(Context context) {
        return instance;
    }

    public PurchaseInfo getCurrentPurchase() {
        return currentPurchase;
    }

    /**
     * For tests only.
     */
    public void setCurrentPurchase(PurchaseInfo purchase) {
        currentPurchase = purchase;
    }
}
