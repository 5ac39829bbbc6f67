/*
 * Redeems the coupon code in path segment 1 through an injected CouponRedeemer, with a loading
 * overlay added to the activity's content view. The overlay is added in the constructor, before
 * execute() runs. It is removed by either redeem callback or when the code is missing, and each of
 * these paths also releases the redeemer and clears the reference.
 */
package com.ralsavia.paperlitsp.action;

import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.paperlitsp.presentation.view.CouponRedeemer;

import java.util.List;

/**
 * To redeem coupon
 */
public class RedeemCouponCommand extends Command implements CouponRedeemer.RedeemListener {
    
	CouponRedeemer couponView;
	
	private View loadingView;
    
	public RedeemCouponCommand(FragmentActivity activity, String action) {
		super(activity, action);
		
		ActionInjector.inject(this);
		
		// The overlay appears as soon as the command is built, even if execute() is never called.
		showLoading(activity);
	}

	private void showLoading(FragmentActivity activity) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		
		// Inflated with no parent, then added to android.R.id.content so it sits over the current
		// content.
		loadingView = inflater.inflate(R.layout.redeemcoupon_view_loading, null, false);
		
		ViewGroup contentView = activity.findViewById(android.R.id.content);
		contentView.addView(loadingView);
	}
	
	@Override
	public void execute() {
		try {
			couponView.attach(activity, this);
			
			couponView.redeemCoupon(readCouponCode());
		} catch (CommandException e) {
			// A missing code takes the same path as a failed redemption: the overlay is removed
			// and the redeemer is released.
			onRedeemFailure();
			
			Log.i("RedeemCouponCommand", "Exception: " + e.getMessage()); 
		}
	}
	
	private String readCouponCode() throws CommandException {
		List<String> pathSegments = getPathSegments();
		// For example, [coupon] throws, while [coupon, ABC] gives ABC.
		if (pathSegments.size() < 2) {
			throw new CommandException("No field parameter");
		} else {
		    return pathSegments.get(1);
		}
	}
	
	@Override
	public void onRedeemSuccess() {
		removeLoading();
		
		releaseView();
	}

	@Override
	public void onRedeemFailure() {
		removeLoading();
		
		releaseView();
	}

	private void removeLoading() {
		ViewGroup contentView = activity.findViewById(android.R.id.content);
		contentView.removeView(loadingView);
	}

	private void releaseView() {
		couponView.release();
		
		// After release the field is null, so a second callback would throw NullPointerException
		// in releaseView.
		couponView = null;
	}
}
