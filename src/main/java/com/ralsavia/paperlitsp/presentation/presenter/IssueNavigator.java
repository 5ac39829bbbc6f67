/*
 * Carries out navigation for a single issue: a local broadcast of the issue, its table of contents
 * dialog, and opening it. When opening, the issue's state chooses between the reader, a
 * consumable-issue action and the paywall. Both openIssue overloads go through openIssueAt; the
 * one without a page passes -1 as the position.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.ralsavia.paperlitsp.common.action.ConsumableIssueAction;
import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.paperlitsp.presentation.view.fragment.SPTableOfContentsDialogFragment;
import com.ralsavia.reader.model.issue.IssueState;
import com.ralsavia.reader.navigation.ReaderNavigator;
import com.ralsavia.reader.util.AppPaths;

public class IssueNavigator {
  private ReaderNavigator navigator;
  private Context context;

  public IssueNavigator(Context context, ReaderNavigator navigator) {
    this.context = context;
    this.navigator = navigator;
  }

  /**
   * Broadcast an update about the given issueModel.
   */
  public void broadcastIssueUpdate(IssueModel issueModel) {
    if (issueModel != null) {
      // Only receivers registered with the same local broadcast manager for this action get the
      // issue, under the extra key below; a null issue sends nothing.
      Intent updateIntent = new Intent("IssueDetailsFragment.updateDetailInfo");
      updateIntent.putExtra("paperlitsp.issuemodel", issueModel);
      LocalBroadcastManager.getInstance(context).sendBroadcast(updateIntent);
    }
  }

  /**
   * Open the given issue in the reader.
   */
  public void openIssue(Activity activity, IssueModel issue) {
    openIssueAt(activity, issue, -1);
  }

  /**
   * Show the table of contents for the given issue.
   */
  public void showTableOfContents(Activity activity, IssueModel issue) {
    // The dialog is built only when the gallery URL is non-empty, and shown only with a non-null
    // activity, which must be a FragmentActivity for the cast to succeed.
    if (!TextUtils.isEmpty(issue.getGalleryUrl())) {
      SPTableOfContentsDialogFragment dialog = new SPTableOfContentsDialogFragment();
      dialog.configure(true, issue);
      if (activity != null) {
        dialog.show(
            ((FragmentActivity) activity).getSupportFragmentManager(),
            "PPNativeHomeActivity.tocFragment");
      }
    }
  }

  /**
   * Open the given issue at the given position.
   */
  public void openIssue(Activity activity, IssueModel issue, int page) {
    openIssueAt(activity, issue, page);
  }

  private void openIssueAt(Activity activity, IssueModel issue, int position) {
    // Readable issues open in the reader at the given position, with two empty strings in the
    // middle arguments; with no navigator nothing happens.
    if (issue.getState().isReadable()) {
      if (navigator != null) {
        navigator.openIssue(activity,
            issue.getPublicationId(), issue.getIssueId(),
            issue.getState(), issue.getPublicationTitle(),
            issue.getTitle(), issue.getVariantType(),
            "", "",
            position, false, issue.getStoreProductId());
      }
    } else if (issue.getState().equals(IssueState.CONSUMABLE)) {
      // A consumable issue is handled by its own action, built from the activity and the issue.
      ConsumableIssueAction action = new ConsumableIssueAction(activity, issue);
      action.execute();
    } else {
      // Any other state shows the paywall with the thumbnail URI as text, or an empty string when
      // there is none, and the publish date formatted by AppPaths.
      navigator.showPaywall((FragmentActivity)activity,
          issue.getThumbnailUri() != null ? issue.getThumbnailUri().toString() : "" ,
          issue.getIssueId(), issue.getIssueName(), issue.getPublicationId(),
          issue.getPublicationTitle(), issue.getCaption(), issue.getProductId(), issue.getTitle(),
          issue.getStoreProductId(), AppPaths.formatDate(issue.getPublishedOn()),
          issue.getUploadFilename());
    }
  }
}
