package com.ralsavia.paperlitsp.di;

import com.ralsavia.billing.purchase.PurchaseHandler;
import com.ralsavia.billing.services.BillingSPService;

/**
 * Fills the members of the billing service and its purchase handler.
 */
public interface BillingApi {

    void injectBillingService(BillingSPService service);

    void injectPurchaseHandler(PurchaseHandler purchaseHandler);
}
