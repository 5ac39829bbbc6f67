/*
 * Binds to the billing service on attach. On the first connection that finds a view set, a
 * PurchaseController loads the store products and calls back into one of the four listener
 * methods. Each callback feeds showOffers, which filters the products by the issue fields. It
 * shows one purchase option per matching product, or the subscribed state once a matching product
 * is owned. The filter reads publicationId and publishedOn when a callback arrives, so loadIssue
 * must run before then for the offers to match the issue.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ralsavia.billing.PurchaseInfo;
import com.ralsavia.billing.services.BillingSPService;
import com.ralsavia.billing.services.BillingSPServiceBinder;
import com.ralsavia.billing.services.PurchasedTransactionStore;
import com.ralsavia.paperlitcore.domain.PurchasedTransaction;
import com.ralsavia.paperlitcore.domain.StoreProduct;
import com.ralsavia.paperlitcore.domain.error.ErrorResult;
import com.ralsavia.paperlitcore.pricing.ProductPrice;
import com.ralsavia.paperlitsp.data.store.ProductStore;
import com.ralsavia.paperlitsp.presentation.PurchaseController;
import com.ralsavia.paperlitsp.presentation.view.PurchaseView;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Offers the subscriptions: those that give the issue shown, or every paid one when there is no
 * issue, each with its price and a purchase on click; or tells that the user is subscribed.
 */
public class ThemeAwarePresenter implements Presenter, PurchaseController.PurchaseListener, ServiceConnection {

    private final ProductStore productStore;
    private final PurchasedTransactionStore transactionStore;
    private PurchaseView view;
    private Context context;
    private BillingSPService billingService;
    private String publicationId;
    private String publishedOn;
    /**
     * Set on the first connection that finds a view, so binding again after a disconnect does not
     * load the products a second time.
     */
    private boolean loaded;

    public ThemeAwarePresenter(ProductStore productStore, PurchasedTransactionStore transactionStore) {
        this.productStore = productStore;
        this.transactionStore = transactionStore;
    }

    /**
     * The offers stay hidden until they are loaded.
     */
    public void setView(PurchaseView view) {
        this.view = view;
        view.applyDialogStyle();
    }

    public void loadIssue(String issueId, String publicationId, String publishedOn) {
        this.publicationId = publicationId;
        this.publishedOn = publishedOn;
    }

    /**
     * The offers load once, when the billing service is first bound.
     */
    public void attach(Context context) {
        this.context = context;
        BillingSPService.bind(context, this);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        billingService = ((BillingSPServiceBinder) service).getService();
        // If no view is set yet, nothing loads now and loaded stays false, so a later connection
        // that finds a view will load.
        if (view != null && !loaded) {
            loaded = true;
            new PurchaseController(productStore, billingService, transactionStore, this).loadProducts(context);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        billingService = null;
    }

    @Override
    public void detach() {
        context.unbindService(this);
    }

    public void destroy() {
        view = null;
    }

    @Override
    public void onProducts(List<StoreProduct> products) {
        // No prices and nothing owned here, so every matching product is offered with the price
        // parsed from the product itself.
        showOffers(products, Collections.<StoreProduct, ProductPrice>emptyMap(), Collections.emptySet());
    }

    @Override
    public void onPurchased(List<StoreProduct> products, Map<StoreProduct, ProductPrice> prices,
                            Map<StoreProduct, PurchaseInfo> purchases) {
        showOffers(products, prices, purchases.keySet());
    }

    @Override
    public void onPurchasedWithTransactions(List<StoreProduct> products, Map<StoreProduct, PurchasedTransaction> transactions,
                                            Map<StoreProduct, PurchaseInfo> purchases) {
        showOffers(products, Collections.<StoreProduct, ProductPrice>emptyMap(), purchases.keySet());
    }

    @Override
    public void onError(ErrorResult error) {
        // With the empty list the null price map is never read. The view ends with the buy button
        // hidden and the restore button shown.
        showOffers(Collections.<StoreProduct>emptyList(), null, Collections.emptySet());
    }

    private void showOffers(List<StoreProduct> products, Map<StoreProduct, ProductPrice> prices, java.util.Set<?> owned) {
        // Drops the callback if destroy cleared the view or the service disconnected in the
        // meantime.
        if (view == null || billingService == null) {
            return;
        }
        boolean offered = false;
        for (final StoreProduct product : products) {
            // With no publication every paid product matches. With one, only the products
            // available for that publication on its publishedOn value match.
            if (publicationId == null ? product.isPaidType() : product.isAvailableFor(publishedOn, publicationId)) {
                // One owned match is enough: it shows the subscribed state and returns at once. It
                // skips the rest of the products, the buy button check and the restore button.
                if (owned.contains(product)) {
                    view.showSubscribedState();
                    return;
                }
                ProductPrice price = prices.containsKey(product) ? prices.get(product)
                        : new ProductPrice().parseJson(product.toString());
                view.showPurchaseOptions(product, price,
                        v -> billingService.purchase(product.getStoreProductId(), product.getTitle(), product.getType()));
                offered = true;
            }
        }
        if (!offered) {
            view.hideBuyButton();
        }
        view.showRestoreButton();
    }
}
