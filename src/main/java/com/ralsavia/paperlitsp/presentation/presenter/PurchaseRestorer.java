package com.ralsavia.paperlitsp.presentation.presenter;

import android.app.Activity;
import android.widget.Toast;

import com.ralsavia.billing.services.BillingSPService;
import com.ralsavia.billing.services.PurchasedTransactionStore;
import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.bootstrap.BillingRestoreTask;
import com.ralsavia.paperlitsp.presentation.view.SideMenuView;
import com.ralsavia.reader.analytics.AnalyticsTracker;

/**
 * Restores the purchases the user made in the store and tells how many came back.
 */
public class PurchaseRestorer {

    private final PurchasedTransactionStore transactionStore;
    private final AnalyticsTracker analytics;

    public PurchaseRestorer(PurchasedTransactionStore transactionStore, AnalyticsTracker analytics) {
        this.transactionStore = transactionStore;
        this.analytics = analytics;
    }

    /**
     * The side menu, when the screen has one, closes on the restored state.
     */
    public void restore(Activity activity, SideMenuView host, BillingSPService billingService, String source) {
        new BillingRestoreTask().restore();
        int count = transactionStore.getTransactions().size();
        analytics.track("restorePurchases", source);
        Toast.makeText(activity, count == 0 ? activity.getString(R.string.sp_restore_none)
                : activity.getResources().getQuantityString(R.plurals.sp_restore_done, count, count), Toast.LENGTH_LONG).show();
        if (host != null) {
            host.hideMenu();
        }
    }
}
