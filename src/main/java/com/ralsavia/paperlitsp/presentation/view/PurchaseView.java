/*
 * Purchase screen contract: shows title and price, fills purchase options for a product and price
 * with a click listener, and toggles the buy, restore and free buttons, the subscribed state and
 * dialog styling.
 */
package com.ralsavia.paperlitsp.presentation.view;

import android.view.View;

import com.ralsavia.paperlitcore.pricing.ProductPrice;
import com.ralsavia.paperlitcore.domain.StoreProduct;

public interface PurchaseView extends BaseView {

    void showPriceAndTitle(String title, String priceText);

    void showPurchaseOptions(StoreProduct product, ProductPrice price,
                             View.OnClickListener listener);

    void hideBuyButton();

    void showBuyButton();

    void showRestoreButton();

    void hideRestoreButton();

    void showFreeButton();

    void showSubscribedState();

    void applyDialogStyle();

}
