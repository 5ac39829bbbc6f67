package com.ralsavia.billing;

import android.content.Context;
import android.os.AsyncTask;

import com.ralsavia.paperlitcore.domain.StoreProduct;
import com.ralsavia.paperlitcore.session.UserSession;

import java.io.IOException;

/**
 * Checks, off the main thread, that the content server offers the store product before
 * the issue opens; the callback hears on the main thread.
 */
public class BillingCheckTask extends AsyncTask<Void, Void, Boolean> {

    private final UserSession session;
    private final PurchaseCheckCallback callback;
    private final String productId;

    public BillingCheckTask(Context context, UserSession session, PurchaseCheckCallback callback, String productId) {
        this.session = session;
        this.callback = callback;
        this.productId = productId;
    }

    @Override
    protected Boolean doInBackground(Void... nothing) {
        try {
            for (StoreProduct product : session.loadProducts()) {
                if (product.getStoreProductId().equals(productId)) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean reachable) {
        callback.onPurchaseCheckFinished(reachable);
    }
}
