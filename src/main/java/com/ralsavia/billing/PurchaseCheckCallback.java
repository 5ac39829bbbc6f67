package com.ralsavia.billing;

/**
 * Hears whether the product could be checked with the content server.
 */
public interface PurchaseCheckCallback {
    void onPurchaseCheckFinished(boolean reachable);
}
