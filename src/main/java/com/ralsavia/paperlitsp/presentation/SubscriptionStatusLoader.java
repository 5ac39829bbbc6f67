/*
 * Queries the billing service for the subscription purchase of each product and reports once all
 * queries have answered. start issues one queryPurchase per product, using its store product id
 * and the type "subs". Each success stores its purchase under the product, and every success or
 * failure increments completedCount. When completedCount reaches pendingCount, notifyResult sends
 * onLoaded with the collected map if it holds anything, otherwise onEmpty. A null billing service,
 * null products or an empty list go straight to onEmpty inside start.
 */
package com.ralsavia.paperlitsp.presentation;

import com.ralsavia.billing.PurchaseInfo;
import com.ralsavia.billing.PurchaseQueryListener;
import com.ralsavia.billing.services.BillingSPService;
import com.ralsavia.paperlitcore.domain.StoreProduct;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubscriptionStatusLoader {

    public interface Callback {
        void onLoaded(Map<StoreProduct, PurchaseInfo> purchases);

        void onEmpty();
    }

    private final
    BillingSPService billingService;
    private final
    List<StoreProduct> products;
    private final
    Callback listener;

    /**
     * This is set to the full product count before any query is sent, so a callback that answers
     * during the loop still compares against the right total.
     */
    private int pendingCount;
    private volatile int completedCount;
    /**
     * Every success adds an entry, even when the purchase passed in is null, so onLoaded can
     * receive null values.
     */
    private Map<StoreProduct, PurchaseInfo> purchasesByProduct;

    public SubscriptionStatusLoader(BillingSPService billingService,
            List<StoreProduct> products, Callback listener) {
        this.billingService = billingService;
        this.products = products;
        this.listener = listener;
        this.pendingCount = 0;
        this.completedCount = 0;
        this.purchasesByProduct = new HashMap<>();
    }

    private boolean isInvalid() {
        return billingService == null
                || products == null
                || products.size() == 0;
    }

    public void start() {
        if (isInvalid()) {
            if (listener != null) {
                listener.onEmpty();
            }
            return;
        }

        // Resetting the counters means the completion check counts only the queries of this start.
        completedCount = 0;
        pendingCount = products.size();
        for (int i = 0; i < pendingCount; i++) {
            queryProduct(products.get(i));
        }
    }

    private void queryProduct(final StoreProduct product) {
        // PurchaseController passes only products whose store id is non-empty.
        billingService.queryPurchase(product.getStoreProductId(), "subs",
                new PurchaseQueryListener() {
                    @Override
                    public void onSuccess(String productId, PurchaseInfo purchase) {
                        purchasesByProduct.put(product, purchase);
                        notifyDone();
                    }

                    @Override
                    public void onFailure() {
                        // A failure still counts toward completion, so one failed product never
                        // holds back the result; that product is simply absent from the map.
                        notifyDone();
                    }

                    private void notifyDone() {
                        completedCount++;
                        // For example, with three products, two successes and one failure, the
                        // third callback brings completedCount to 3 and triggers notifyResult.
                        if (completedCount == pendingCount) {
                            notifyResult();
                        }
                    }
                });
    }

    private void notifyResult() {
        if (listener != null) {
            if (purchasesByProduct != null && purchasesByProduct.size() > 0) {
                listener.onLoaded(purchasesByProduct);
            } else {
                listener.onEmpty();
            }
        }
    }
}
