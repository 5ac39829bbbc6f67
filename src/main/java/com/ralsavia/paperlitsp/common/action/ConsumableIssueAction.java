/*
 * Consumes the issue's store purchase, marks the issue downloadable and opens it. The constructor
 * stores the activity and the issue, then ActionInjector assigns billingService and navigator
 * straight from the graph, so execute relies on construction having run.
 */
package com.ralsavia.paperlitsp.common.action;

import android.app.Activity;

import com.ralsavia.billing.services.BillingService;
import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.reader.model.issue.IssueState;
import com.ralsavia.reader.navigation.ReaderNavigator;

/**
 * Spends one issue of the user's consumable purchase on an issue, then opens it.
 */
public class ConsumableIssueAction {

    /**
     * Public because ActionInjector, in another package, assigns it directly.
     */
    public BillingService billingService;
    public ReaderNavigator navigator;

    private final Activity activity;
    private final IssueModel issue;

    public ConsumableIssueAction(Activity activity, IssueModel issue) {
        this.activity = activity;
        this.issue = issue;
        ActionInjector.inject(this);
    }

    public void execute() {
        billingService.consume(issue.getPurchaseId(), issue.getStoreProductId());
        // Set before openIssue, so getState() passes DOWNLOADABLE to the navigator.
        issue.setState(IssueState.DOWNLOADABLE);
        navigator.openIssue(activity, issue.getPublicationId(), issue.getIssueId(), issue.getState(),
                issue.getPublicationTitle(), issue.getTitle(), issue.getVariantType(), "", "", -1, false,
                issue.getStoreProductId());
    }
}
