package com.ralsavia.paperlitsp.presentation.presenter;

/**
 * A screen that shows the progress of a billing operation.
 */
public interface BillingPresenter {
    void updateProgress(int percentComplete, int elapsedSeconds);

    void hideLoading();

    void showMessage(String message, boolean longDuration);
}
