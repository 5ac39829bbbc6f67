/*
 * Runs the session's blocking product query on the shared executor and hands either the list or
 * the failure to the callback through a handler bound to the main looper. Each call starts its own
 * query and nothing is cached, so two calls mean two queries and two callbacks.
 */
package com.ralsavia.paperlitsp.data.store;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralsavia.paperlitcore.domain.StoreProduct;
import com.ralsavia.paperlitcore.domain.error.ErrorResult;
import com.ralsavia.paperlitcore.session.UserSession;
import com.ralsavia.reader.concurrency.executor.ThreadExecutor;

import java.io.IOException;
import java.util.List;

/**
 * Loads the store products that the content server offers, off the main thread.
 */
public class ProductStore {

    public interface ProductsCallback {
        void onProductsLoaded(List<StoreProduct> products);

        void onError(ErrorResult error);
    }

    private final UserSession session;
    private final ThreadExecutor executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ProductStore(UserSession session, ThreadExecutor executor) {
        this.session = session;
        this.executor = executor;
    }

    /**
     * The callback hears on the main thread.
     */
    public void loadProducts(final ProductsCallback callback, Context context) {
        executor.execute(() -> {
            try {
                // This is a blocking call, which is why it runs on the executor thread rather than
                // the caller's.
                List<StoreProduct> products = session.loadProducts();
                mainHandler.post(() -> callback.onProductsLoaded(products));
            } catch (IOException e) {
                // ErrorResult is the target of a method reference here, so its message is read
                // from the caught IOException only when the callback asks for it.
                mainHandler.post(() -> callback.onError(e::getMessage));
            }
        });
    }
}
