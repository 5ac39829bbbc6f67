/*
 * View contract for one store product or subscription, with loading placeholder, retry, empty,
 * price text and purchase option states, plus a View getter.
 */
package com.ralsavia.paperlitsp.presentation.view;

import android.view.View;

import com.ralsavia.paperlitcore.domain.StoreProduct;

public interface ProductView extends BaseView {

    void showProduct(StoreProduct product);

    void showSubscription(StoreProduct product);

    void showLoadingPlaceholder();

    void showRetry();

    void showEmptyState();

    void showPriceText(String text);

    void showPurchaseOptions();

    View getView();
}
