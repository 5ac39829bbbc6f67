/*
 * onReceive takes issueId and pubblicationId from the broadcast extras. When both equal the
 * fragment's current ids, it calls updateIssueState with DOWNLOADABLE.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralsavia.reader.model.issue.IssueState;

/**
 * Marks the issue shown by the fragment as downloadable when a broadcast concerns it.
 */
public class IssueDownloadableReceiver extends BroadcastReceiver {
  private final IssueDetailsFragment issueDetailsFragment;

  public IssueDownloadableReceiver(IssueDetailsFragment issueDetailsFragment) {
    this.issueDetailsFragment = issueDetailsFragment;
  }

  @Override public void onReceive(Context context, Intent intent) {
    Bundle extras = intent.getExtras();

    // Any broadcast for the same issue and publication qualifies, and no preview flag is
    // consulted, unlike the archive receiver.
    if (isCurrentIssue(extras)) {
      issueDetailsFragment.updateIssueState(IssueState.DOWNLOADABLE);
    }
  }

  private boolean isCurrentIssue(Bundle bundle) {
    String issueId = bundle.getString("issueId");
    String publicationId = bundle.getString("pubblicationId");
    String currentIssueId = issueDetailsFragment.getIssueId();
    String currentPublicationId = issueDetailsFragment.getPublicationId();
    // TextUtils.equals is null-safe, so a missing id extra matches only when the fragment's id is
    // null too.
    return TextUtils.equals(issueId, currentIssueId)
        && TextUtils.equals(publicationId, currentPublicationId);
  }
}
