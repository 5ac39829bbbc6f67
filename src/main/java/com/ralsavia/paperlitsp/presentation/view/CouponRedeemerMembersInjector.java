/*
 * Dagger members injector that writes CouponRedeemer's package-visible localBroadcastManager field
 * with a value taken from a provider.
 */
package com.ralsavia.paperlitsp.presentation.view;

import android.support.v4.content.LocalBroadcastManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CouponRedeemerMembersInjector implements MembersInjector<CouponRedeemer> {
    private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

    public CouponRedeemerMembersInjector(Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
        // The assert runs only when assertions are enabled, so otherwise a null provider fails
        // later, inside injectMembers.
        assert localBroadcastManagerProvider != null;
        this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    }

    public static MembersInjector<CouponRedeemer> create(Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
        return new CouponRedeemerMembersInjector(localBroadcastManagerProvider);
    }

    @Override
    public void injectMembers(CouponRedeemer instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks the provider again, so whether instances share one manager depends on how
        // the provider is bound.
        instance.localBroadcastManager = this.localBroadcastManagerProvider.get();
    }
}
