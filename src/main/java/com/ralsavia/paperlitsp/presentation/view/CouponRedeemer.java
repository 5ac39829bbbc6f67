/*
 * Redeems coupons through the bound BillingSPService and reports each result to a RedeemListener.
 * attach must be called first, because it injects the LocalBroadcastManager and starts binding the
 * service. A redeemCoupon call made before the connection queues the coupon. When the service
 * connects, only the top of the stack, the most recently queued coupon, is popped and redeemed.
 * The result arrives as a local broadcast, which redeemReceiver turns into a toast and a listener
 * callback. release unbinds the service and drops the manager and the listener.
 */
package com.ralsavia.paperlitsp.presentation.view;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.ralsavia.billing.services.BillingSPService;
import com.ralsavia.billing.services.BillingSPServiceBinder;
import com.ralsavia.paperlitcore.domain.PurchasedTransactionList;
import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.common.util.ActionInjector;

import java.util.Stack;

public class CouponRedeemer {

    /**
     * Package-visible so CouponRedeemerMembersInjector can write it. It is null until attach runs
     * the injection, and null again after release.
     */
    LocalBroadcastManager localBroadcastManager;

    private ServiceConnection serviceConnection;
    /**
     * True only if BillingSPService.bind reported success; release unbinds only in that case.
     */
    private boolean bound;
    /**
     * Null before onServiceConnected and after a disconnect; redeemCoupon checks it to decide
     * between sending the coupon and queuing it.
     */
    private BillingSPService billingService;
    private Stack<String> pendingRedeems = new Stack<>();

    private Context context;
    private RedeemListener listener;

    public void attach(Context context, RedeemListener listener) {
        this.context = context;
        this.listener = listener;
        connectBilling();
    }

    /**
     * Injection runs first so that localBroadcastManager is set before any redeem that the
     * connection triggers.
     */
    private void connectBilling() {
        ActionInjector.inject(this);
        bindBillingService(context);
    }

    /**
     * Binds BillingSPService asynchronously; once connected, the last queued coupon is redeemed.
     *
     * @param context Context of the calling object.
     */
    private void bindBillingService(Context context) {
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName cName, IBinder service) {
                BillingSPServiceBinder binder = (BillingSPServiceBinder) service;
                billingService = binder.getService();
                redeemPending();
            }

            @Override
            public void onServiceDisconnected(ComponentName cName) {
                // Later redeemCoupon calls queue again until a reconnect, which redeems one queued
                // coupon.
                billingService = null;
            }
        };

        bound = BillingSPService.bind(context, serviceConnection);
    }

    private void redeemPending() {
        if (!pendingRedeems.isEmpty()) {
            redeemCoupon(pendingRedeems.pop());
        }
    }

    /**
     * Sends the coupon at once when the service is connected, and otherwise stores it for
     * redeemPending.
     */
    public void redeemCoupon(String coupon) {
        if (billingService != null) {
            // Registered before the request so the result broadcast is not missed, and once, so
            // each redeem is answered once.
            localBroadcastManager.unregisterReceiver(redeemReceiver);
            localBroadcastManager.registerReceiver(redeemReceiver, new IntentFilter("BillingService.transactionsRedeem"));
            billingService.redeemCoupon(coupon);
        } else {
            queueRedeem(coupon);
        }
    }

    private void queueRedeem(String coupon) {
        pendingRedeems.add(coupon);
    }

    /**
     * Must be the last call, because it nulls localBroadcastManager, which both redeemCoupon and
     * release dereference.
     */
    public void release() {
        if (serviceConnection != null && bound) {
            context.unbindService(serviceConnection);
        }
        serviceConnection = null;
        localBroadcastManager.unregisterReceiver(redeemReceiver);
        localBroadcastManager = null;
        listener = null;
    }

    private BroadcastReceiver redeemReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing result extra counts as a failure.
            boolean result = intent.getBooleanExtra("BillingService.transactionResult", false);

            if (result) {
                PurchasedTransactionList transactionList = intent.getParcelableExtra("BillingService.transactionList");
                // The toast uses the receiver's own context argument, and the list's count fills
                // the placeholder in the success string.
                Toast.makeText(context,
                        String.format(context.getString(R.string.sp_coupon_reedem_success), transactionList.getCount()),
                        Toast.LENGTH_LONG).show();
                // The listener is null after release, so a late broadcast still shows a toast but
                // calls back no one.
                if (listener != null) {
                    listener.onRedeemSuccess();
                }
            } else {
                Toast.makeText(context,
                        context.getString(R.string.sp_something_wrong),
                        Toast.LENGTH_LONG).show();
                if (listener != null) {
                    listener.onRedeemFailure();
                }
            }
        }
    };

    public interface RedeemListener {

        void onRedeemSuccess();

        void onRedeemFailure();

    }

}
