/*
 * Forwards a broadcast carrying activity-result extras to the billing service, reading the request
 * and result codes from the intent and passing the whole intent along.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralsavia.billing.services.BillingSPService;

public class BillingResultReceiver extends BroadcastReceiver {

    private BillingSPService service;

    public BillingResultReceiver(BillingSPService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing intent, context or service drops the broadcast silently.
        if (intent != null && context != null && service != null) {
            // Either code is 0 when its extra is absent.
            int requestCode = intent.getIntExtra("Activity.Result.reqcode", 0);
            int resultCode = intent.getIntExtra("Activity.Result.rescode", 0);
            service.handleActivityResult(requestCode, resultCode, intent);
        }

    }
}
