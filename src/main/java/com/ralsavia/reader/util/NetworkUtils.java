package com.ralsavia.reader.util;

import android.content.Context;

/**
 * Network helpers the application module provides.
 */
public class NetworkUtils {

    public NetworkUtils(Context context) {
    }
}
