package com.ralsavia.paperlitsp.presentation.view;

import android.view.View;

import com.ralsavia.paperlitcore.domain.Product;

/**
 * Product screen contract. showProduct and showSubscription both take a Product.
 */
public interface ProductView extends BaseView {

    void showProduct(Product product);

    void showSubscription(Product product);

    void showLoadingPlaceholder();

    void showRetry();

    void showEmptyState();

    void showPriceText(String text);

    void showPurchaseOptions();

    View getView();
}
