package com.ralsavia.billing.services;

import android.os.Binder;

/**
 * Stand-in for the binder of the billing service: hands the service to the app.
 */
public class BillingSPServiceBinder extends Binder {

    private final BillingSPService service;

    public BillingSPServiceBinder(BillingSPService service) {
        this.service = service;
    }

    public BillingSPService getService() {
        return service;
    }
}
