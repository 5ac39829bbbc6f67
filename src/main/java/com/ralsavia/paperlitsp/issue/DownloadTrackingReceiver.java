/*
 * Reports issue downloads to the user session's tracking call. When a broadcast arrives, it reads
 * the issue and publication IDs from the extras, ignores previews and finds matching issues in the
 * issue store. For each match it queues a background task that reads the current purchase's order
 * ID and token and passes them, with the issue's purchase ID, to UserSession.track.
 */
package com.ralsavia.paperlitsp.issue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralsavia.paperlitcore.session.UserSession;
import com.ralsavia.billing.PurchaseInfo;
import com.ralsavia.paperlitcore.domain.PurchaseManager;
import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.reader.concurrency.executor.ThreadExecutor;
import com.ralsavia.reader.util.debug.Logger;

import java.util.List;

public class DownloadTrackingReceiver extends BroadcastReceiver {

    private UserSession trackingService;
    private IssueStore issueStore;
    private ThreadExecutor executor;

    public DownloadTrackingReceiver(IssueStore issueStore,
                                    UserSession trackingService,
                                    ThreadExecutor executor) {
        this.issueStore = issueStore;
        this.trackingService = trackingService;
        this.executor = executor;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        Bundle extras = intent.getExtras();

        String issueId = extras.getString("issueId");
        // The key is read exactly as written here; an intent that lacks it gives a null
        // publication ID, which matches no issue.
        String publicationId = extras.getString("pubblicationId");

        // A missing preview flag counts as false, so only intents that set it to true skip
        // tracking.
        if (extras.getBoolean("issuePreview", false) == false) {
            trackDownload(context, issueId, publicationId);
        }
    }

    private void trackDownload(final Context context, String issueId, String publicationId) {
        List<IssueModel> issues = issueStore.getIssues();

        if (issues != null && !issues.isEmpty()) {

            for (IssueModel issue : issues) {

                // Both IDs must match, and every matching issue, not just the first, queues its
                // own tracking task.
                if (issue != null &&
                        issue.getIssueId().equals(issueId) &&
                            issue.getPublicationId().equals(publicationId)) {

                    // Read on the receiving thread, so the task reports the purchase ID the issue
                    // had when the broadcast arrived.
                    final String purchaseId = issue.getPurchaseId();

                    executor.execute(() -> {
                        String originTransactionId = null;
                        String token = null;

                        // Without a current purchase, the order ID and token stay null and are
                        // tracked as null.
                        PurchaseInfo purchaseInfo = PurchaseManager.getInstance(context).getCurrentPurchase();
                        if (purchaseInfo != null) {
                            originTransactionId = purchaseInfo.getOrderId();
                            token = purchaseInfo.getToken();
                        }
                        trackingService.track(context, publicationId, issueId, purchaseId,
                                originTransactionId, token);

                        Logger.debug("TrackDownload: " + publicationId + " " + issueId + " " +
                                purchaseId + " " + token + " " + originTransactionId);
                    });
                }
            }
        }
    }
}
