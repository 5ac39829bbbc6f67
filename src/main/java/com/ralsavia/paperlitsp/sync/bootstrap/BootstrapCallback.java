package com.ralsavia.paperlitsp.sync.bootstrap;

/**
 * Hears how the app's start went, with the app's version.
 */
public interface BootstrapCallback {

    void onReady(String version);

    void onError(String version);
}
