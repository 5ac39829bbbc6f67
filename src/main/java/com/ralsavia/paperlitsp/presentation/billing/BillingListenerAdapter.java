/*
 * Forwards billing callbacks to a BillingPresenter, so billing code reports progress, the end of
 * loading and messages through the presentation layer. Each callback is passed on unchanged except
 * showMessage, which adds a true flag. A null presenter turns every callback into a no-op.
 */
package com.ralsavia.paperlitsp.presentation.billing;

import com.ralsavia.billing.services.BillingListener;
import com.ralsavia.paperlitsp.presentation.presenter.BillingPresenter;

public class BillingListenerAdapter implements BillingListener {

    private final BillingPresenter presenter;

    public BillingListenerAdapter(BillingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void updateProgress(int percentComplete, int elapsedSeconds) {
        if (presenter != null) {
            presenter.updateProgress(percentComplete, elapsedSeconds);
        }
    }

    @Override
    public void hideLoading() {
        if (presenter != null) {
            presenter.hideLoading();
        }
    }

    @Override
    public void showMessage(String message) {
        if (presenter != null) {
            presenter.showMessage(message, true);
        }
    }

}
