/*
 * Matches locally stored purchase transactions against store products and keeps, for each product,
 * its most recent transaction that has not expired. A transaction counts for a product when its
 * own product has the same numeric product id and AppPaths.isExpired is false for its purchase
 * date and the product's duration in days. PurchaseController calls hasMatchingPurchase as a quick
 * any-match test before findLatestPurchases builds the map. Both return the empty result when
 * transactions are null or empty, or when products are empty.
 */
package com.ralsavia.paperlitsp.presentation;

import com.ralsavia.paperlitcore.domain.PurchasedTransaction;
import com.ralsavia.paperlitcore.domain.StoreProduct;
import com.ralsavia.reader.util.AppPaths;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransactionMatcher {

    private final List<StoreProduct> products;
    private final List<PurchasedTransaction> transactions;

    public TransactionMatcher(List<StoreProduct> products, List<PurchasedTransaction> transactions) {
        this.products = products;
        this.transactions = transactions;
    }

    private boolean isMissingInput() {
        return transactions == null
                || transactions.isEmpty()
                || products.isEmpty();
    }

    boolean hasMatchingPurchase() {
        if (isMissingInput()) {
            return false;
        }

        for (int i = 0; i < products.size(); i++) {
            StoreProduct product = products.get(i);
            // Null entries in the product list are skipped in this check.
            if (product != null && matchesAnyTransaction(product)) {
                return true;
            }
        }

        return false;
    }

    private boolean matchesAnyTransaction(StoreProduct product) {
        boolean result = false;
        // The loop stops at the first valid transaction.
        for (int i = 0; i < transactions.size(); i++) {
            if (isValidFor(transactions.get(i), product)) {
                result = true;
                break;
            }
        }
        return result;
    }

    private boolean isValidFor(PurchasedTransaction transaction, StoreProduct product) {
        return isSameProduct(product, transaction)
                && !isSuperseded(product, transaction);
    }

    /**
     * For example, if product 7 has two valid transactions, one with an earlier and one with a
     * later purchase date, the later one is kept. A product with no valid transaction is left out
     * of the map.
     */
    public Map<StoreProduct, PurchasedTransaction> findLatestPurchases() {
        if (isMissingInput()) {
            return Collections.emptyMap();
        }

        final Map<StoreProduct, PurchasedTransaction> purchases = new HashMap<>();
        for (int i = 0; i < products.size(); i++) {
            StoreProduct product = products.get(i);
            final PurchasedTransaction latestTransaction = findLatestTransaction(product);
            // The containsKey guard keeps the first entry when the same product appears more than
            // once in the list.
            if (latestTransaction != null && !purchases.containsKey(product)) {
                purchases.put(product, latestTransaction);
            }
        }
        return purchases;
    }

    private PurchasedTransaction findLatestTransaction(StoreProduct product) {
        PurchasedTransaction result = null;
        for (int i = 0; i < transactions.size(); i++) {
            PurchasedTransaction transaction = transactions.get(i);
            if (isValidFor(transaction, product)) {
                // The test is strictly before, so when two dates are equal the transaction that
                // comes first in the list is kept.
                if (result == null || result.getPurchaseDate().before(transaction.getPurchaseDate())) {
                    result = transaction;
                }
            }
        }
        return result;
    }

    private boolean isSameProduct(StoreProduct product, PurchasedTransaction transaction) {
        StoreProduct transactionProduct = transaction.getProduct();
        // Ids are compared with ==, and a transaction without a product never matches.
        return transactionProduct != null
                && product.getProductId() == transactionProduct.getProductId();
    }

    private boolean isSuperseded(StoreProduct product, PurchasedTransaction transaction) {
        // Expiry is judged from the transaction's purchase date and the product's duration, not
        // any duration stored on the transaction.
        return AppPaths.isExpired(transaction.getPurchaseDate(), product.getDurationInDays());
    }
}
