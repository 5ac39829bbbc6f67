/*
 * Reads the ids stored under issueId and pubblicationId in the broadcast extras and compares them
 * with the fragment's current issue and publication ids. A match without the issuePreview flag
 * calls updateIssueState with ARCHIVED.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralsavia.reader.model.issue.IssueState;

/**
 * Marks the issue shown by the fragment as archived when a broadcast concerns it and it is not a
 * preview.
 */
public class IssueArchivedReceiver extends BroadcastReceiver {
  private final IssueDetailsFragment issueDetailsFragment;

  public IssueArchivedReceiver(IssueDetailsFragment issueDetailsFragment) {
    this.issueDetailsFragment = issueDetailsFragment;
  }

  @Override public void onReceive(Context context, Intent intent) {
    Bundle extras = intent.getExtras();

    // A null fragment reference makes the receiver ignore every broadcast.
    if (issueDetailsFragment != null) {
      // issuePreview defaults to false, so a broadcast without that extra counts as an archive of
      // the real issue.
      if (isCurrentIssue(extras) && !extras.getBoolean("issuePreview", false)) {
        issueDetailsFragment.updateIssueState(IssueState.ARCHIVED);
      }
    }
  }

  private boolean isCurrentIssue(Bundle bundle) {
    String issueId = bundle.getString("issueId");
    String publicationId = bundle.getString("pubblicationId");
    String currentIssueId = issueDetailsFragment.getIssueId();
    String currentPublicationId = issueDetailsFragment.getPublicationId();
    // TextUtils.equals treats two nulls as equal, so a broadcast without ids matches a fragment
    // whose ids are also null.
    return TextUtils.equals(issueId, currentIssueId)
        && TextUtils.equals(publicationId, currentPublicationId);
  }
}
