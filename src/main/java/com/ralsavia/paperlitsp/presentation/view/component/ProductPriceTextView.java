/*
 * Shows an issue's label and reports its state to a listener, or loads the product's price from
 * the product store and shows it. setProduct sets the text from the issue alone. loadPrice
 * replaces that text once the store answers and keeps the product type and parsed price for the
 * getters.
 */
package com.ralsavia.paperlitsp.presentation.view.component;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.reader.model.issue.IssueState;

/**
 * Shows what an issue costs the user: "Read" for an issue they may read, else its price, or the
 * buy label while it has none.
 */
public class ProductPriceTextView extends AppCompatTextView {

    public ProductPriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The label is the string resource shown for an issue for sale without a price.
     */
    public void setProduct(IssueModel issue, PriceStateListener listener, int label) {
        setText(labelOf(issue, label));
        // ARCHIVED is checked before the purchased test, so an archived issue reports only
        // downloaded. The issue's state must not be null.
        if (issue.getState() == IssueState.ARCHIVED) {
            listener.onDownloaded(this);
        } else if (issue.getState().isPurchased()) {
            listener.onPurchased(this);
        } else {
            // Only issues that are neither purchased nor archived get both price callbacks,
            // displayed first and then ready.
            listener.onPriceDisplayed(this);
            listener.onPriceReady();
        }
    }

    /**
     * Stays inapp until a loaded store product says it is a subscription.
     */
    private String productType = "inapp";
    /**
     * Null until loadPrice has found the product, so getPrice returns null before then.
     */
    private com.ralsavia.paperlitcore.pricing.ProductPrice price;

    /**
     * Shows the store's price of the product; an error when the store has none.
     */
    public void loadPrice(final int productId, String storeProductId, final ProductPriceListener listener) {
        // The listener hears onLoading first; then, on each store answer, either onPriceLoaded or
        // onError.
        listener.onLoading(this);
        com.ralsavia.paperlitsp.SPApplication.getGraph().productStore().loadProducts(
                new com.ralsavia.paperlitsp.data.store.ProductStore.ProductsCallback() {
                    @Override
                    public void onProductsLoaded(java.util.List<com.ralsavia.paperlitcore.domain.StoreProduct> products) {
                        for (com.ralsavia.paperlitcore.domain.StoreProduct product : products) {
                            // The first product with this id wins, and the return skips the error
                            // report below.
                            if (product.getProductId() == productId) {
                                productType = product.getType().equals("subscription") ? "subs" : "inapp";
                                price = new com.ralsavia.paperlitcore.pricing.ProductPrice().parseJson(product.toString());
                                // The text becomes the formatted price, a space and the currency:
                                // if getFormattedPrice gives 1.99 and getCurrency gives EUR, the
                                // view shows 1.99 EUR.
                                setText(price.getFormattedPrice() + " " + price.getCurrency());
                                listener.onPriceLoaded();
                                return;
                            }
                        }
                        listener.onError(ProductPriceTextView.this);
                    }

                    @Override
                    public void onError(com.ralsavia.paperlitcore.domain.error.ErrorResult error) {
                        listener.onError(ProductPriceTextView.this);
                    }
                }, getContext());
    }

    public String getProductType() {
        return productType;
    }

    public com.ralsavia.paperlitcore.pricing.ProductPrice getPrice() {
        return price;
    }

    public void bindIssue(IssueModel issue, ProductPriceTextView view) {
        // Sets the text of the view passed in, not of this one, with the buy string as the
        // fallback label.
        view.setText(labelOf(issue, R.string.sp_buy));
    }

    private String labelOf(IssueModel issue, int label) {
        // A readable issue always shows the read string. Otherwise the issue's own price is shown,
        // or the given label when the price is null or empty.
        if (issue.getState().isReadable()) {
            return getResources().getString(R.string.sp_read);
        }
        return TextUtils.isEmpty(issue.getPrice()) ? getResources().getString(label) : issue.getPrice();
    }
}
