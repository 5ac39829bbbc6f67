/*
 * Forwards the extras bundle of every broadcast it receives, unchanged, to the
 * IssueDetailsFragment's handleExtras, which does all the interpreting.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IssueExtrasReceiver extends BroadcastReceiver {
  private final IssueDetailsFragment issueDetailsFragment;

  public IssueExtrasReceiver(IssueDetailsFragment issueDetailsFragment) {
    this.issueDetailsFragment = issueDetailsFragment;
  }

  @Override public void onReceive(Context context, Intent intent) {
    issueDetailsFragment.handleExtras(intent.getExtras());
  }
}
