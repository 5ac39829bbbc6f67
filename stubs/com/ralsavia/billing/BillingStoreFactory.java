package com.ralsavia.billing;

import android.content.Context;

/**
 * Stand-in for the billing library's choice of app store.
 */
public class BillingStoreFactory {

    public static BillingStore getInstance(Context context) {
        return new BillingStore();
    }
}
