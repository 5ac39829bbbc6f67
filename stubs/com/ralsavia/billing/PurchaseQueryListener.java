package com.ralsavia.billing;

/**
 * Stand-in for the billing service's answer to a purchase query.
 */
public interface PurchaseQueryListener {
    void onSuccess(String productId, PurchaseInfo purchase);

    void onFailure();
}
