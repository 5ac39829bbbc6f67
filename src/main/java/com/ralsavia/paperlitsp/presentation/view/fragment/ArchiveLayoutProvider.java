package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.ralsavia.paperlitsp.presentation.view.IssueLayoutProvider;
import com.ralsavia.reader.fragment.archive.ArchiveHost;

/**
 * Supplies the header decoration of the issue archive list.
 */
class ArchiveLayoutProvider implements ArchiveHost {

  private IssueLayoutProvider issueLayoutProvider;

  private int template;

  private FragmentActivity activity;

  /**
   * The template and activity are fixed here and reused for every decoration.
   */
  ArchiveLayoutProvider(IssueLayoutProvider issueLayoutProvider, int template, FragmentActivity activity) {
    this.issueLayoutProvider = issueLayoutProvider;
    this.template = template;
    this.activity = activity;
  }

  /**
   * Nothing is held to free, because each decoration is handed out as soon as it is built.
   */
  @Override
  public void release() {
    //No implementation
  }

  @Override
  public RecyclerView.LayoutManager getLayoutManager() {
    // Builds a new header decoration on every call.
    return issueLayoutProvider.createArchiveLayoutManager(template, activity);
  }

  @Override
  public int getSpanCount() {
    // Always 0.
    return 0;
  }

}
