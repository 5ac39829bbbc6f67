/*
 * Receives one billing result broadcast for a paywall purchase and reacts to it. It unregisters
 * itself on the first broadcast. When the extras report a successful transaction, it rebroadcasts
 * a purchase-completed intent, extracts the order id from the JSON receipt and tracks the purchase
 * as a subscription or an in-app buy. It then dismisses the paywall and progress dialogs whether
 * or not the purchase succeeded. The issue, publication and product id fields given to the
 * constructor are only attached to the completed broadcast for in-app purchases.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;

import com.ralsavia.reader.analytics.AnalyticsTracker;

import org.json.JSONException;
import org.json.JSONObject;

public class PaywallTransactionReceiver extends BroadcastReceiver
{
    private final DialogFragment progressFragment;
    private final DialogFragment paywallFragment;
    private final AnalyticsTracker analytics;
    private final String issueId;
    private final String publicationId;
    private final String sourceId;
    /**
     * The int product id that goes into the completed broadcast. It is different from the store
     * product id string that is tracked in analytics.
     */
    private final int productId;
    private final String source;

    public PaywallTransactionReceiver(
            DialogFragment progressFragment,
            DialogFragment paywallFragment,
            AnalyticsTracker analytics,
            String issueId,
            String publicationId,
            int productId,
            String sourceId,
            String source)
    {
        this.progressFragment = progressFragment;
        this.paywallFragment = paywallFragment;
        this.analytics = analytics;
        this.issueId = issueId;
        this.publicationId = publicationId;
        this.productId = productId;
        this.sourceId = sourceId;
        this.source = source;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Unregisters first, so only one result is handled per registration.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        Bundle extras = intent.getExtras();
        // Treats the transaction as successful only when the flag is present and true. A missing
        // flag or missing extras skips straight to the dismissals.
        if(extras != null && extras.containsKey("BillingService.transactionResult")
                && extras.getBoolean("BillingService.transactionResult"))
        {
            sendPurchaseCompleted(context, extras);

            String transactionId = extractOrderId(extras.getString("BillingService.receipt"));
            // This local String shadows the int productId field. Analytics gets the store product
            // id from the extras, not the field.
            String productId = extras.getString("BillingService.storeProdId");
            String price = extras.getString("BillingService.price");

            String transactionProdType = extras.getString("BillingService.transactionProdType");

            // Either "subs" or "subscription" is tracked as a subscription, and any other value is
            // tracked as an in-app purchase that also carries the source.
            if (transactionProdType.equals("subs") || transactionProdType.equals("subscription"))
            {
                analytics.trackSubscriptionPurchase(productId, sourceId, "subs",
                        price, "", transactionId);
            }
            else
            {
                analytics.trackInAppPurchase(productId, sourceId, "inapp",
                        price, "", transactionId, source);
            }
        }

        // Runs for both success and failure, so the dialogs close in either case.
        dismissPaywall();
        dismissProgressDialog();
    }

    private void sendPurchaseCompleted(Context context, Bundle bundle)
    {
        if (context != null)
        {
            Intent intent =
                    new Intent("PaywallTransactionUpdatedReceiver.purchasedCompleted");
            if (isInAppPurchase(bundle))
            {
                // These keys are added to the bundle that was passed in. All of its entries,
                // including the original billing extras, are then copied into the new intent.
                bundle.putString("PaywallTransactionUpdatedReceiver.issuePurchasedPublicationId", publicationId);
                bundle.putString("PaywallTransactionUpdatedReceiver.issuePurchasedIssueId", issueId);
                bundle.putInt("PaywallTransactionUpdatedReceiver.issuePurchasedProductId", productId);
            }

            intent.putExtras(bundle);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    private boolean isInAppPurchase(Bundle bundle)
    {
        String transactionProdType = bundle.getString("BillingService.transactionProdType");
        // Matches only the exact value "inapp", unlike onReceive, which tracks every value other
        // than the two subscription types as in-app.
        return transactionProdType != null && transactionProdType.equals("inapp");
    }

    private void dismissProgressDialog()
    {
        // isAdded guards against dismissing a dialog that is no longer attached, and null
        // fragments are skipped.
        if (progressFragment != null && progressFragment.isAdded())
        {
            progressFragment.dismiss();
        }
    }

    private void dismissPaywall()
    {
        if (paywallFragment != null && paywallFragment.isAdded())
        {
            paywallFragment.dismiss();
        }
    }

    /**
     * Returns null when the receipt is null, is not valid JSON or has no "orderId" key, because
     * JSONObject.getString throws JSONException for a missing key.
     */
    private String extractOrderId(String jsonString)
    {
        String orderId = null;

        if (jsonString != null)
        {
            try
            {
                JSONObject jsonObject = new JSONObject(jsonString);
                orderId = jsonObject.getString("orderId");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

        return orderId;
    }
}
