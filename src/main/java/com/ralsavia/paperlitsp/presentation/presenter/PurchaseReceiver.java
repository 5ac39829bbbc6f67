/*
 * Handles a completed-purchase broadcast by checking it against the issue currently selected in
 * the actions. readPurchase pulls the publication id, issue id and product id from the intent.
 * findPurchasedIssue copies the selected issue if both ids match, sets the product id and resolves
 * its state against the purchased transactions. The result is opened only if it resolves to
 * DOWNLOADABLE, and onReceive opens it with the activity the tracker reports as current.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralsavia.billing.services.BillingService;
import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitcore.domain.PurchasedTransaction;
import com.ralsavia.paperlitcore.domain.PurchasedTransactionList;
import com.ralsavia.paperlitsp.issue.IssueStateResolver;
import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.reader.ActivityTracker;
import com.ralsavia.reader.model.issue.IssueState;

import java.util.ArrayList;
import java.util.List;

/**
 * Broadcast receiver that opens the currently selected issue once a completed purchase
 * has made it downloadable.
 */
public class PurchaseReceiver extends BroadcastReceiver {
  private final AppConfiguration configuration;
  private final IssueActions actions;
  private BillingService billingService;

  public PurchaseReceiver(IssueActions actions, AppConfiguration configuration,
      BillingService billingService) {
    this.actions = actions;
    this.configuration = configuration;
    this.billingService = billingService;
  }

  @Override public void onReceive(Context context, Intent intent) {
    IssueModel issue = readPurchase(intent);
    if (issue != null) {
      issue.setState(IssueState.DOWNLOADABLE);
      actions.openIssue(ActivityTracker.getCurrentActivity(), issue);
    }
  }

  private IssueModel readPurchase(Intent intent) {
    String publicationPublicId = intent.getStringExtra("PaywallTransactionUpdatedReceiver.issuePurchasedPublicationId");
    String issuePublicId = intent.getStringExtra("PaywallTransactionUpdatedReceiver.issuePurchasedIssueId");
    // The product id defaults to 0 when the extra is absent; a missing publication or issue id
    // returns null without any lookup.
    int issueProductId = intent.getIntExtra("PaywallTransactionUpdatedReceiver.issuePurchasedProductId", 0);
    return (publicationPublicId != null && issuePublicId != null) ?
        findPurchasedIssue(publicationPublicId, issuePublicId, issueProductId, billingService.getPurchasedTransactions()) :
        null;
  }

  private IssueModel findPurchasedIssue(String publicationPublicId, String issuePublicId,
      int issueProductId, List<PurchasedTransaction> transactions) {
    // No selection, or a purchase for a different issue, leaves updated null, so nothing is
    // opened.
    IssueModel selected = actions.getSelectedIssue();
    IssueModel updated = null;
    if (selected != null &&
        selected.getPublicationId().equals(publicationPublicId) && selected.getIssueId().equals(issuePublicId)) {
      List<IssueModel> issues = new ArrayList<>(1);
      updated = IssueModel.copy(selected);
      updated.setProductId(issueProductId);
      issues.add(updated);
      // The state checked below is read from the same model that sits in the one-element list
      // given to the resolver, alongside an empty list.
      IssueStateResolver resolver = new IssueStateResolver(configuration,
          new PurchasedTransactionList(transactions), issues, new ArrayList<>());
      resolver.resolve();
      if (!updated.getState().equals(IssueState.DOWNLOADABLE)) {
        return null;
      }
    }
    return updated;
  }
}
