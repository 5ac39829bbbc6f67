/*
 * onReceive acts only when the BillingService.transactionResult extra is true. It then takes the
 * fragment's current issue, skips it if it is null or archived, and runs an IssueStateResolver
 * over a one-element list using the billing service's purchased transactions. If the resolver
 * reports that issue as changed, the fragment receives the issue's state as read after resolve().
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralsavia.billing.services.BillingService;
import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitcore.domain.PurchasedTransactionList;
import com.ralsavia.paperlitsp.issue.IssueStateResolver;
import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.reader.model.issue.IssueState;

import java.util.ArrayList;
import java.util.List;

/**
 * Refreshes the state of the shown issue after a successful billing transaction.
 */
public class PurchaseTransactionReceiver extends BroadcastReceiver {
  private final AppConfiguration configuration;
  private final IssueDetailsFragment issueDetailsFragment;
  /**
   * Kept from construction and asked for the current purchased transactions on each qualifying
   * broadcast.
   */
  private BillingService billingService;

  public PurchaseTransactionReceiver(IssueDetailsFragment issueDetailsFragment,
      AppConfiguration configuration, BillingService billingService) {
    this.issueDetailsFragment = issueDetailsFragment;
    this.configuration = configuration;
    this.billingService = billingService;
  }

  @Override public void onReceive(Context context, Intent intent) {
    // The extra defaults to false, so a broadcast without it does nothing.
    if (intent.getBooleanExtra("BillingService.transactionResult", false)) {
      handleIssuePurchase(issueDetailsFragment.getIssue());
    }
  }

  private void handleIssuePurchase(IssueModel issue) {
    // Returning early for archived issues means this receiver does not change their state.
    if (issue == null || isArchived(issue)) {
      return;
    }

    ArrayList<IssueModel> issues = new ArrayList<>(1);
    issues.add(issue);

    // The fourth argument is an empty list, so only the single issue is resolved.
    IssueStateResolver issueStateResolver =
        new IssueStateResolver(configuration, new PurchasedTransactionList(
            billingService.getPurchasedTransactions()), issues, new ArrayList<>());

    issueStateResolver.resolve();

    // getChangedIssues is read after resolve(); membership relies on IssueModel's equals.
    List<IssueModel> purchasedIssue = issueStateResolver.getChangedIssues();
    if (!purchasedIssue.isEmpty() && purchasedIssue.contains(issue)) {
      updateIssueState(issue.getState());
    }
  }

  private boolean isArchived(IssueModel issue) {
    return issue.getState().equals(IssueState.ARCHIVED);
  }

  private void updateIssueState(IssueState state) {
    issueDetailsFragment.updateIssueState(state);
  }
}
