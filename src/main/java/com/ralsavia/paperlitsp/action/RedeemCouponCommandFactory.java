/*
 * Sets the couponView field of a RedeemCouponCommand from a provider. Although it is named as a
 * factory, it implements MembersInjector and creates no commands.
 */
package com.ralsavia.paperlitsp.action;

import com.ralsavia.paperlitsp.presentation.view.CouponRedeemer;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RedeemCouponCommandFactory implements MembersInjector<RedeemCouponCommand> {

    private final Provider<CouponRedeemer> couponViewProvider;
    
    public RedeemCouponCommandFactory(Provider<CouponRedeemer> provider) {
        // An assert only checks when assertions are enabled; otherwise a null provider is stored.
        assert provider != null;
        couponViewProvider = provider;
    }

    public static MembersInjector<RedeemCouponCommand> create(Provider<CouponRedeemer> provider) {
        return new RedeemCouponCommandFactory(provider);
    }

    @Override
    public void injectMembers(RedeemCouponCommand instance) {
        // A null command fails with NullPointerException before the provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each injection asks the provider once.
        instance.couponView = couponViewProvider.get();
    }
}
