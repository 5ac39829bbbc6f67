/*
 * Connects an activity to the bound BillingSPService. init starts the bind, and onServiceConnected
 * keeps the service and gives it the current activity. onResume, onActivityResult and release keep
 * that link in step with the activity's lifecycle.
 */
package com.ralsavia.paperlitsp.domain.controller;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ralsavia.billing.services.BillingSPService;
import com.ralsavia.billing.services.BillingSPServiceBinder;

/**
 * Binds the screen to the billing service, which its purchases and activity results go through.
 */
public class SessionController implements ServiceConnection {

    private Activity activity;
    private BillingSPService billingService;

    public SessionController(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        BillingSPService.bind(activity, this);
    }

    /**
     * Replaces the held activity, for example after the screen is recreated, and passes it on at
     * once if the service is already connected.
     */
    public void onResume(Activity activity) {
        this.activity = activity;
        if (billingService != null) {
            billingService.setActivity(activity);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before the service connects are dropped.
        if (billingService != null) {
            billingService.handleActivityResult(requestCode, resultCode, data);
        }
    }

    public void release() {
        billingService = null;
        activity = null;
    }

    /**
     * Null until the service is connected.
     */
    public BillingSPService getBillingService() {
        return billingService;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // After release the activity is null, so a connection that arrives late leaves
        // billingService null.
        if (activity != null) {
            billingService = ((BillingSPServiceBinder) binder).getService();
            billingService.setActivity(activity);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        billingService = null;
    }
}
