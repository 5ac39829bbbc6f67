package com.ralsavia.paperlitsp.presentation.view.component;

/**
 * Hears how the store price of a product button loads.
 */
public interface ProductPriceListener {

    void onLoading(ProductPriceTextView button);

    void onPurchased(ProductPriceTextView button);

    void onFree(ProductPriceTextView button);

    void onOwned(ProductPriceTextView button);

    void onError(ProductPriceTextView button);

    void onPriceLoaded();

    void onPriceUpdated();
}
