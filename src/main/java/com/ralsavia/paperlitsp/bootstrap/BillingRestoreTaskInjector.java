/*
 * Dagger members injector that fills the two package-private fields of BillingRestoreTask from
 * providers; create builds one, and injectMembers pulls a fresh value from each provider on every
 * call, so each task gets whatever its providers return at that moment.
 */
package com.ralsavia.paperlitsp.bootstrap;

import dagger.MembersInjector;

import com.ralsavia.billing.PurchaseListener;
import com.ralsavia.billing.client.BillingClient;

import javax.inject.Provider;

public final class BillingRestoreTaskInjector implements MembersInjector<BillingRestoreTask> {
    private final Provider<BillingClient> billingClientProvider;
    private final Provider<PurchaseListener> purchaseListenerProvider;

    public BillingRestoreTaskInjector(Provider<BillingClient> billingClientProvider, Provider<PurchaseListener> purchaseListenerProvider) {
        // Assert statements only run when assertions are enabled, so with them off a null provider
        // is stored and fails later when injectMembers calls get on it.
        assert billingClientProvider != null;
        this.billingClientProvider = billingClientProvider;
        assert purchaseListenerProvider != null;
        this.purchaseListenerProvider = purchaseListenerProvider;
    }

    public static MembersInjector<BillingRestoreTask> create(Provider<BillingClient> billingClientProvider, Provider<PurchaseListener> purchaseListenerProvider) {
        return new BillingRestoreTaskInjector(billingClientProvider, purchaseListenerProvider);
    }

    @Override
    public void injectMembers(BillingRestoreTask instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.billingClient = billingClientProvider.get();
            instance.purchaseListener = purchaseListenerProvider.get();
        }
    }
}
