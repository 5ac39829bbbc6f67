/*
 * Ties a BillingClient to one activity: init fetches the client for that activity, and release
 * frees it and drops the reference.
 */
package com.ralsavia.paperlitsp.domain.controller;

import android.app.Activity;

import com.ralsavia.billing.client.BillingClient;

/**
 * Holds the app store's client while the screen lives.
 */
public class BillingController {

    private final Activity activity;
    private BillingClient billingClient;

    public BillingController(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        billingClient = BillingClient.getInstance(activity);
    }

    public void release() {
        // Because of this null check, release does nothing before init or on a second call.
        if (billingClient != null) {
            billingClient.release();
            billingClient = null;
        }
    }
}
