/*
 * Connects PaywallDialogFragment's bound fields and click handlers to a view tree. The constructor
 * finds each view by id, casts it to its field's type and stores it on the fragment, then attaches
 * debouncing listeners that call onSingleIssuePurchaseSelected, onSSOSelected and
 * onRestoreSelected. unbind reverses this: it sets every field back to null and removes the three
 * listeners. The fragment reaches it through the Unbinder returned by ButterKnife.bind.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.presentation.view.component.CachedApiUrlImageView;
import com.ralsavia.paperlitsp.presentation.view.component.ProductPriceTextView;
import com.ralsavia.reader.view.PPTextView;

public class PaywallDialogFragment_ViewBinding implements Unbinder {

  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private PaywallDialogFragment target;
  /**
   * The three clickable views are kept so unbind can remove their listeners. The restore action
   * has no field on the fragment, so this is the only reference to it.
   */
  private View singleIssueActionView;
  private View ssoActionView;
  private View restoreActionView;

  /**
   * findRequiredView throws when an id is missing from the layout. The description string names
   * the field or method that needed it, for the error message.
   */
  public PaywallDialogFragment_ViewBinding(final PaywallDialogFragment target, View _source) {
    this.target = target;
    target.issueDetailBackgroundImageView = Utils.findRequiredViewAsType(_source, R.id.fragment_issue_paywall_issue_detail_background, "field 'issueDetailBackgroundImageView'", CachedApiUrlImageView.class);
    target.issueCoverView = Utils.findRequiredViewAsType(_source, R.id.fragment_issue_paywall_issue_cover, "field 'issueCoverView'", CachedApiUrlImageView.class);
    target.publicationNameView = Utils.findRequiredViewAsType(_source, R.id.fragment_issue_paywall_publication_name, "field 'publicationNameView'", PPTextView.class);
    target.issueDescriptionView = Utils.findRequiredViewAsType(_source, R.id.fragment_issue_paywall_issue_description, "field 'issueDescriptionView'", PPTextView.class);
    target.issueNameView = Utils.findRequiredViewAsType(_source, R.id.fragment_issue_paywall_issue_name, "field 'issueNameView'", PPTextView.class);
    View view;
    view = Utils.findRequiredView(_source, R.id.fragment_issue_paywall_action_button, "field 'singleIssuePurchaseActionButtonView' and method 'onSingleIssuePurchaseSelected'");
    target.singleIssuePurchaseActionButtonView = Utils.castView(view, R.id.fragment_issue_paywall_action_button, "field 'singleIssuePurchaseActionButtonView'", ProductPriceTextView.class);
    singleIssueActionView = view;
    // The debouncing listener drops clicks that arrive too soon after a previous one, so a double
    // tap does not start two purchases.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleIssuePurchaseSelected();
      }
    });
    target.issueNameUnderlineView = Utils.findRequiredView(_source, R.id.fragment_issue_paywall_issue_name_underline, "field 'issueNameUnderlineView'");
    target.subscriptionsLayout = Utils.findRequiredViewAsType(_source, R.id.fragment_issue_paywall_subscriptions_layout, "field 'subscriptionsLayout'", LinearLayout.class);
    target.ssoLayout = Utils.findRequiredView(_source, R.id.fragment_issue_paywall_sso, "field 'ssoLayout'");
    view = Utils.findRequiredView(_source, R.id.fragment_issue_paywall_sso_action, "field 'ssoActionBtn' and method 'onSSOSelected'");
    target.ssoActionBtn = Utils.castView(view, R.id.fragment_issue_paywall_sso_action, "field 'ssoActionBtn'", PPTextView.class);
    ssoActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSSOSelected();
      }
    });
    target.restoreLayout = Utils.findRequiredView(_source, R.id.fragment_issue_paywall_restore, "field 'restoreLayout'");
    target.restoreLayoutTitle = Utils.findRequiredViewAsType(_source, R.id.fragment_issue_paywall_restore_title, "field 'restoreLayoutTitle'", PPTextView.class);
    target.ssoLayoutTitle = Utils.findRequiredViewAsType(_source, R.id.fragment_issue_paywall_sso_title, "field 'ssoLayoutTitle'", PPTextView.class);
    target.subscriptionLayoutTitle = Utils.findRequiredViewAsType(_source, R.id.fragment_issue_paywall_subscriptions_layout_title, "field 'subscriptionLayoutTitle'", PPTextView.class);
    target.detailContainer = Utils.findRequiredView(_source, R.id.fragment_issue_paywall_detail_container, "field 'detailContainer'");
    target.loadingSpinner = Utils.findRequiredView(_source, R.id.fragment_issue_paywall_loading_spinner, "field 'loadingSpinner'");
    target.subscriptionsPolicyTextView = Utils.findRequiredViewAsType(_source, R.id.subscriptions_policy_google, "field 'subscriptionsPolicyTextView'", PPTextView.class);
    target.close = Utils.findRequiredViewAsType(_source, R.id.close, "field 'close'", ImageView.class);
    // The restore action is looked up only to attach its click handler, because no field receives
    // it.
    view = Utils.findRequiredView(_source, R.id.fragment_issue_paywall_restore_action, "method 'onRestoreSelected'");
    restoreActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRestoreSelected();
      }
    });
  }

  @Override
  public void unbind() {
    PaywallDialogFragment target = this.target;
    // A second call throws instead of silently doing nothing, since target was cleared by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.issueDetailBackgroundImageView = null;
    target.issueCoverView = null;
    target.publicationNameView = null;
    target.issueDescriptionView = null;
    target.issueNameView = null;
    target.singleIssuePurchaseActionButtonView = null;
    target.issueNameUnderlineView = null;
    target.subscriptionsLayout = null;
    target.ssoLayout = null;
    target.ssoActionBtn = null;
    target.restoreLayout = null;
    target.restoreLayoutTitle = null;
    target.ssoLayoutTitle = null;
    target.subscriptionLayoutTitle = null;
    target.detailContainer = null;
    target.loadingSpinner = null;
    target.subscriptionsPolicyTextView = null;
    target.close = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous handlers, which capture target.
    singleIssueActionView.setOnClickListener(null);
    singleIssueActionView = null;
    ssoActionView.setOnClickListener(null);
    ssoActionView = null;
    restoreActionView.setOnClickListener(null);
    restoreActionView = null;
  }
}
