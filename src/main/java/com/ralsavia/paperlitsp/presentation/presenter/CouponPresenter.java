package com.ralsavia.paperlitsp.presentation.presenter;

import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.presentation.view.BaseView;
import com.ralsavia.paperlitsp.presentation.view.CouponRedeemer;

/**
 * The coupon form's presenter: a code the user types goes to the billing service to be redeemed.
 */
public class CouponPresenter implements Presenter, CouponRedeemer.RedeemListener {

    private final CouponRedeemer redeemer;
    private BaseView view;

    public CouponPresenter(CouponRedeemer redeemer) {
        this.redeemer = redeemer;
    }

    public void attach(BaseView view) {
        this.view = view;
        redeemer.attach(view.getContext(), this);
    }

    /**
     * An empty code is refused with a message and not sent.
     */
    public void redeem(String code) {
        if (code.trim().isEmpty()) {
            view.showMessage(view.getContext().getString(R.string.sp_coupon_empty));
        } else {
            view.showLoading();
            redeemer.redeemCoupon(code.trim());
        }
    }

    @Override
    public void onRedeemSuccess() {
        view.hideLoading();
    }

    @Override
    public void onRedeemFailure() {
        view.hideLoading();
    }

    @Override
    public void detach() {
        redeemer.release();
    }
}
