package com.ralsavia.reader;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The device's network as the application state reports it.
 */
class NetworkInfoProvider {

    private final Context context;

    NetworkInfoProvider(Context context) {
        this.context = context;
    }

    /**
     * The type name of the active network, such as "WIFI" or "MOBILE"; "none" when offline.
     */
    String getNetworkType() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getTypeName() : "none";
    }

    String getNetworkOperator() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephony != null ? telephony.getNetworkOperatorName() : "";
    }
}
