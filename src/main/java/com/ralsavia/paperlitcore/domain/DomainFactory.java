package com.ralsavia.paperlitcore.domain;

import android.content.Context;

/**
 * The DomainFactory the application module provides, one for the application.
 */
public class DomainFactory {

    private static DomainFactory instance;

    public static synchronized DomainFactory getInstance(Context context) {
        if (instance == null) {
            instance = new DomainFactory();
        }
        return instance;
    }
}
