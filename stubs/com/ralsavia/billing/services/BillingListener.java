package com.ralsavia.billing.services;

/**
 * Stand-in for the billing service's progress listener, which the app implements.
 */
public interface BillingListener {
    void updateProgress(int percentComplete, int elapsedSeconds);

    void hideLoading();

    void showMessage(String message);
}
