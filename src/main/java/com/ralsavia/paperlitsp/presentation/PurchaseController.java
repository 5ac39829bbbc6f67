/*
 * Loads the store's products, attaches either catalog prices or locally stored transactions, then
 * asks the billing service for each product's subscription and reports one outcome to the
 * listener. loadProducts is the entry point: the product store callback drops products whose store
 * id is empty, and the configuration's price-catalog flag picks between two paths. One path runs
 * pricesFor, deliverWithPrices and onPurchased; the other runs findPurchases through
 * TransactionMatcher, deliverWithTransactions and onPurchasedWithTransactions. Both paths give the
 * filtered list to a SubscriptionStatusLoader and remove from its result any product already
 * covered by a price or a transaction. The constructor leaves catalog and configuration unset, and
 * the load callback reads both.
 */
package com.ralsavia.paperlitsp.presentation;

import android.content.Context;

import com.ralsavia.billing.PurchaseInfo;
import com.ralsavia.billing.services.BillingSPService;
import com.ralsavia.billing.services.PurchasedTransactionStore;
import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitcore.domain.PurchasedTransaction;
import com.ralsavia.paperlitcore.domain.StoreProduct;
import com.ralsavia.paperlitcore.domain.error.ErrorResult;
import com.ralsavia.paperlitcore.pricing.ProductPrice;
import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.paperlitsp.data.store.ProductStore;
import com.ralsavia.paperlitsp.issue.UpdateDataReceiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchaseController {

    /**
     * Depending on configuration and results, a load ends in onProducts, onPurchased,
     * onPurchasedWithTransactions or onError.
     */
    public interface PurchaseListener {
        void onProducts(List<StoreProduct> products);

        /**
         * The purchases map never holds a product that also has an entry in prices.
         */
        void onPurchased(List<StoreProduct> products,
                Map<StoreProduct, ProductPrice> prices,
                Map<StoreProduct, PurchaseInfo> purchases);

        @Deprecated
        void onPurchasedWithTransactions(List<StoreProduct> products,
                Map<StoreProduct, PurchasedTransaction> transactions,
                Map<StoreProduct, PurchaseInfo> purchases);

        void onError(ErrorResult error);
    }

    /**
     * Supplies the price map, keyed by product id as a string; set by
     * PurchaseControllerMembersInjector, not by the constructor.
     */
    UpdateDataReceiver catalog;

    /**
     * Its price-catalog flag decides which delivery path loadProducts takes.
     */
    AppConfiguration configuration;

    private final
    ProductStore productStore;
    private final
    PurchasedTransactionStore transactionStore;
    private final
    PurchaseListener listener;
    /**
     * Handed to every SubscriptionStatusLoader; if it is null the loader goes straight to onEmpty.
     */
    private BillingSPService billingService;

    public PurchaseController(ProductStore productStore,
            BillingSPService billingService,
            PurchasedTransactionStore transactionStore,
            PurchaseListener listener) {
        this.productStore = productStore;
        this.billingService = billingService;
        this.transactionStore = transactionStore;
        this.listener = listener;
        // catalog and configuration are not assigned above, and loadProducts depends on them being
        // injected here.
        ActionInjector.inject(this);
    }

    /**
     * When productStore is null nothing happens, and the listener gets no callback at all.
     */
    public void loadProducts(Context context) {
        if (productStore != null) {
            productStore.loadProducts(new ProductStore.ProductsCallback() {
                @Override
                public void onProductsLoaded(List<StoreProduct> items) {
                    // Only products with a non-empty store product id are delivered and queried,
                    // because the billing query is keyed by that id.
                    final List<StoreProduct> products = filterWithStoreIds(items);
                    if (configuration.isPriceCatalogEnabled()) {
                        // Prices are looked up over the full loaded list rather than the filtered
                        // one, so the price map can hold a product that is missing from the
                        // delivered list.
                        Map<StoreProduct, ProductPrice> prices = pricesFor(items);
                        deliverWithPrices(products, prices);
                    } else {
                        final Map<StoreProduct, PurchasedTransaction> transactions =
                                findPurchases(items);
                        deliverWithTransactions(products, transactions);
                    }
                }

                @Override
                public void onError(ErrorResult error) {
                    // Load errors go straight to the listener, skipping both pricing and billing.
                    if (listener != null) {
                        listener.onError(error);
                    }
                }
            }, context);
        }
    }

    /**
     * Converts each product's numeric id to a string to look it up in the catalog map. For
     * example, product id 42 matches key "42". Products with no entry are left out rather than
     * mapped to null.
     */
    private Map<StoreProduct, ProductPrice> pricesFor(List<StoreProduct> items) {
        Map<StoreProduct, ProductPrice> prices = new HashMap<>();
        Map<String, ProductPrice> priceMap =
                catalog.getUpdateData().getPrices();
        for (StoreProduct product : items) {
            if (priceMap.keySet().contains(String.valueOf(product.getProductId()))) {
                prices.put(product, priceMap.get(String.valueOf(product.getProductId())));
            }
        }
        return prices;
    }

    private List<StoreProduct> filterWithStoreIds(List<StoreProduct> items) {
        final List<StoreProduct> products = new ArrayList<>();
        for (StoreProduct product : items) {
            if (!product.getStoreProductId().isEmpty()) {
                products.add(product);
            }
        }
        return products;
    }

    /**
     * hasMatchingPurchase is checked first, so the per-product latest-transaction search runs only
     * when at least one product has a valid transaction; otherwise the result is an empty map.
     */
    private Map<StoreProduct, PurchasedTransaction> findPurchases(List<StoreProduct> products) {
        final List<PurchasedTransaction> transactions = transactionStore.getTransactions();
        final TransactionMatcher matcher = new TransactionMatcher(products, transactions);
        if (matcher.hasMatchingPurchase()) {
            return matcher.findLatestPurchases();
        }
        return Collections.emptyMap();
    }

    /**
     * If the subscription query finds purchases, onPurchased receives them minus the priced
     * products. If it finds none, onPurchased still fires with an empty purchase map when any
     * product is priced, and onProducts fires when nothing is priced.
     */
    private void deliverWithPrices(final List<StoreProduct> products,
            final Map<StoreProduct, ProductPrice> prices) {
        SubscriptionStatusLoader.Callback listener = new SubscriptionStatusLoader.Callback() {
            @Override
            public void onLoaded(Map<StoreProduct, PurchaseInfo> purchases) {
                // For example, purchases for A and B plus a price for A leave only B in the
                // purchase map.
                final Map<StoreProduct, PurchaseInfo> filteredPurchases = excludePriced(purchases, prices);
                PurchaseController.this.listener.onPurchased(products, prices, filteredPurchases);
            }

            @Override
            public void onEmpty() {
                if (prices.size() != 0) {
                    PurchaseController.this.listener.onPurchased(products, prices, Collections
                            .<StoreProduct, PurchaseInfo>emptyMap());
                } else {
                    PurchaseController.this.listener.onProducts(products);
                }
            }
        };
        // start calls onEmpty at once when the list is empty or billing is null; otherwise the
        // callback fires after every per-product query has answered.
        new SubscriptionStatusLoader(billingService, products, listener).start();
    }

    /**
     * Follows the same routing as deliverWithPrices, with the transaction map standing in for
     * prices and onPurchasedWithTransactions for onPurchased.
     */
    @Deprecated
    private void deliverWithTransactions(final List<StoreProduct> products,
            final Map<StoreProduct, PurchasedTransaction> transactions) {
        SubscriptionStatusLoader.Callback listener = new SubscriptionStatusLoader.Callback() {
            @Override
            public void onLoaded(Map<StoreProduct, PurchaseInfo> purchases) {
                final Map<StoreProduct, PurchaseInfo> filteredPurchases = excludeTransacted(purchases, transactions);
                PurchaseController.this.listener.onPurchasedWithTransactions(products, transactions, filteredPurchases);
            }

            @Override
            public void onEmpty() {
                if (transactions.size() != 0) {
                    PurchaseController.this.listener.onPurchasedWithTransactions(products, transactions, Collections
                            .<StoreProduct, PurchaseInfo>emptyMap());
                } else {
                    PurchaseController.this.listener.onProducts(products);
                }
            }
        };
        new SubscriptionStatusLoader(billingService, products, listener).start();
    }

    /**
     * Builds a new map and leaves the loader's map untouched. Keys are matched through
     * StoreProduct equals and hashCode, as HashMap uses them.
     */
    private Map<StoreProduct, PurchaseInfo> excludePriced(Map<StoreProduct, PurchaseInfo> purchases,
            Map<StoreProduct, ProductPrice> prices) {
        Map<StoreProduct, PurchaseInfo> filtered = new HashMap<>();
        for (StoreProduct product : purchases.keySet()) {
            if (!prices.containsKey(product)) {
                filtered.put(product, purchases.get(product));
            }
        }
        return filtered;
    }

    /**
     * Same rule as excludePriced: a purchase survives only if its product has no transaction
     * entry.
     */
    @Deprecated
    private Map<StoreProduct, PurchaseInfo> excludeTransacted(Map<StoreProduct, PurchaseInfo> purchases,
            Map<StoreProduct, PurchasedTransaction> transactions) {
        Map<StoreProduct, PurchaseInfo> filtered = new HashMap<>();
        for (StoreProduct product : purchases.keySet()) {
            if (!transactions.containsKey(product)) {
                filtered.put(product, purchases.get(product));
            }
        }
        return filtered;
    }

}
