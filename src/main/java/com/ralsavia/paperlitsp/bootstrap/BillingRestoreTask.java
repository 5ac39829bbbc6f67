/*
 * Asks the billing client for the SKUs the user owns, passes them as a list to the purchase
 * listener, then releases the client; both collaborators must already be injected when restore
 * runs.
 */
package com.ralsavia.paperlitsp.bootstrap;

import com.ralsavia.billing.PurchaseListener;
import com.ralsavia.billing.client.BillingClient;
import com.ralsavia.paperlitsp.common.util.ActionInjector;

import java.util.ArrayList;
import java.util.Set;

/**
 * Action that restores purchases from the billing client.
 *
 */
public class BillingRestoreTask {

    BillingClient billingClient;
    PurchaseListener purchaseListener;

    public BillingRestoreTask() {
        ActionInjector.inject(this);
    }

    public void restore() {
        Set<String> purchasedSkus = billingClient.queryOwnedSkus();
        // With no owned SKUs the listener is not called at all.
        if (!purchasedSkus.isEmpty()) {
            purchaseListener.onRestored(new ArrayList<>(purchasedSkus));
        }
        billingClient.release();
    }

}
