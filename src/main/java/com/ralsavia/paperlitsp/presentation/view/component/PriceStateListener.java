package com.ralsavia.paperlitsp.presentation.view.component;

/**
 * Hears which state a ProductPriceTextView shows for its issue.
 */
public interface PriceStateListener {

    void onPurchased(ProductPriceTextView view);

    void onPriceLoading();

    void onPriceDisplayed(ProductPriceTextView view);

    void onSubscribed(ProductPriceTextView view);

    void onDownloaded(ProductPriceTextView view);

    void onFree(ProductPriceTextView view);

    void onPriceReady();
}
