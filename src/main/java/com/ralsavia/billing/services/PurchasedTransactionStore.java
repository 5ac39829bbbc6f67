package com.ralsavia.billing.services;

import com.ralsavia.billing.PurchaseListener;
import com.ralsavia.paperlitcore.domain.PurchasedTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * The purchases the app restored from the store, kept for this run of the app.
 */
public class PurchasedTransactionStore implements PurchaseListener {

    private final BillingService billingService;
    private final List<PurchasedTransaction> transactions = new ArrayList<>();

    public PurchasedTransactionStore(BillingService billingService) {
        this.billingService = billingService;
    }

    public synchronized List<PurchasedTransaction> getTransactions() {
        return new ArrayList<>(transactions);
    }

    /**
     * Keeps the store's purchases of the restored products.
     */
    @Override
    public synchronized void onRestored(List<String> skus) {
        transactions.clear();
        for (PurchasedTransaction purchase : billingService.getPurchasedTransactions()) {
            if (purchase.getProduct() != null && skus.contains(purchase.getProduct().getStoreProductId())) {
                transactions.add(purchase);
            }
        }
    }
}
