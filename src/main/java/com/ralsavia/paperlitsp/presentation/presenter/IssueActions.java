/*
 * Actions a list offers on one issue: opening it, optionally at a page, announcing it, showing its
 * contents, reading or toggling the selection, and downloading it.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import android.app.Activity;

import com.ralsavia.paperlitsp.model.IssueModel;

public interface IssueActions extends Presenter {
  void openIssue(Activity activity, IssueModel issue);
  void openIssue(Activity activity, IssueModel issue, int page);
  void broadcastIssueUpdate(IssueModel issue);
  void showTableOfContents(Activity activity, IssueModel issue);
  IssueModel getSelectedIssue();
  void toggleSelection(Activity activity, IssueModel issue);
  void downloadIssue(IssueModel issue);
}
