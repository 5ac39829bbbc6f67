package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.paperlitsp.presentation.mapping.IssueMapper;
import com.ralsavia.paperlitsp.presentation.presenter.IssueActions;
import com.ralsavia.paperlitsp.presentation.view.IssueLayoutProvider;
import com.ralsavia.paperlitsp.presentation.view.adapter.IssueElementViewHolder;
import com.ralsavia.reader.fragment.archive.ArchiveHost;
import com.ralsavia.reader.fragment.archive.ArchiveItem;
import com.ralsavia.reader.fragment.archive.ArchiveViewFactory;
import com.ralsavia.reader.fragment.archive.adapter.AdapterConfig;
import com.ralsavia.reader.fragment.archive.adapter.ArchiveItemActions;
import com.ralsavia.reader.navigation.ReaderNavigator;

/**
 * Creates and binds issue view holders for the single archive given by archiveId.
 */
class ArchiveAdapterDelegate implements ArchiveViewFactory {

  private ArchiveIssueSelectionFragment host;

  private IssueMapper issueStore;

  private IssueLayoutProvider archiveLayout;

  private ReaderNavigator readerConfig;

  private int archiveId;

  private ColorManager appConfig;

  private IssueActions viewFactory;

  private final int columnCount;

  private ArchiveLayoutProvider layoutProvider;

  ArchiveAdapterDelegate(ArchiveIssueSelectionFragment host,
      IssueMapper issueStore, IssueLayoutProvider archiveLayout,
      ReaderNavigator readerConfig, int archiveId, ColorManager appConfig,
      IssueActions viewFactory) {
    this.host = host;
    this.issueStore = issueStore;
    this.readerConfig = readerConfig;
    this.archiveLayout = archiveLayout;
    this.archiveId = archiveId;
    this.appConfig = appConfig;
    this.viewFactory = viewFactory;
    // Computed once, so the fragment must already have an activity. A later change of the is_phone
    // resource is not picked up.
    columnCount = computeColumnCount();
    // Built once, so every createViewHelper call returns this same instance.
    layoutProvider = new ArchiveLayoutProvider(archiveLayout, archiveId, host.getActivity());
  }

  private int computeColumnCount() {
    // The is_phone resource selects between the phone and the tablet value.
    boolean isPhone = host.getActivity().getResources().getBoolean(R.bool.is_phone);
    return archiveLayout.getArchiveItemLayout(archiveId, isPhone);
  }

  @Override
  public RecyclerView.ViewHolder createViewHolder(View view, AdapterConfig adapterConfig) {
    return new IssueElementViewHolder(appConfig, archiveId, view, issueStore, archiveLayout);
  }

  @Override
  public int getLayoutId() {
    // Returns the value from getArchiveItemLayout, fixed at construction.
    return columnCount;
  }

  @Override
  public ArchiveItemActions bindViewHolder(RecyclerView.ViewHolder holder, ArchiveItem archiveItem) {
    // Each bind maps the item's raw data to a new IssueModel. The holder argument is not used.
    IssueModel item = issueStore.map(archiveItem.getItem());
    return archiveLayout.createIssueActions(archiveId, host.getActivity(), item,
        readerConfig, viewFactory);
  }

  @Override
  public ArchiveHost createViewHelper() {
    return layoutProvider;
  }
}
