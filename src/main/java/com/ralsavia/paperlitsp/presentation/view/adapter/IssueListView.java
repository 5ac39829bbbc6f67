/*
 * Operations used to drive an issue list adapter: replacing its issues, marking a downloaded
 * issue, moving the selection, syncing purchases and clearing its pages.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.reader.model.issue.PPIssue;

import java.util.List;

public abstract interface IssueListView extends AdapterDataHost
{
  public abstract void clearPages();

  public abstract void onIssueDownloaded(String issueId, String publicationId);

  public abstract void replaceIssues(List<IssueModel> issues);

  public abstract void setIssues(List<IssueModel> issues);

  public abstract void setSelectedIssue(String publicationId, String issueId);

  @Deprecated
  public abstract void syncPurchases(List<PPIssue> purchasedIssues);
}
