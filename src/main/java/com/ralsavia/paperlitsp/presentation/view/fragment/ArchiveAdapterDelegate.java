/*
 * Supplies the issue archive list with its item layout, view holders and per-item actions for one
 * template. The constructor fixes the layout id and builds one ArchiveLayoutProvider, both from
 * the host fragment's activity, so the fragment must already be attached when this delegate is
 * built. Later calls reuse those values: createViewHolder builds IssueElementViewHolder instances,
 * and bindViewHolder turns each archive item into an IssueModel and asks IssueLayoutProvider for
 * its actions.
 */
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
 * Creates and binds the archive's issue view holders for the given template.
 */
class ArchiveAdapterDelegate implements ArchiveViewFactory {

  private ArchiveIssueSelectionFragment host;

  private IssueMapper issueMapper;

  private IssueLayoutProvider issueLayoutProvider;

  private ReaderNavigator readerNavigator;

  private int template;

  private ColorManager colorManager;

  private IssueActions issueActions;

  private final int layoutId;

  private ArchiveLayoutProvider viewHelper;

  ArchiveAdapterDelegate(ArchiveIssueSelectionFragment host,
      IssueMapper issueMapper, IssueLayoutProvider issueLayoutProvider,
      ReaderNavigator readerNavigator, int template, ColorManager colorManager,
      IssueActions issueActions) {
    this.host = host;
    this.issueMapper = issueMapper;
    this.readerNavigator = readerNavigator;
    this.issueLayoutProvider = issueLayoutProvider;
    this.template = template;
    this.colorManager = colorManager;
    this.issueActions = issueActions;
    // Must run after issueLayoutProvider and template are assigned above, because computeLayoutId
    // reads both fields; moving it earlier would call a null provider.
    layoutId = computeLayoutId();
    viewHelper = new ArchiveLayoutProvider(issueLayoutProvider, template, host.getActivity());
  }

  private int computeLayoutId() {
    // Picks the phone or tablet variant from the is_phone boolean resource of the host activity.
    boolean isPhone = host.getActivity().getResources().getBoolean(R.bool.is_phone);
    return issueLayoutProvider.getArchiveItemLayout(template, isPhone);
  }

  @Override
  public RecyclerView.ViewHolder createViewHolder(View view, AdapterConfig adapterConfig) {
    return new IssueElementViewHolder(colorManager, template, view, issueMapper, issueLayoutProvider);
  }

  @Override
  public int getLayoutId() {
    // Returns the value from getArchiveItemLayout, fixed at construction.
    return layoutId;
  }

  @Override
  public ArchiveItemActions bindViewHolder(RecyclerView.ViewHolder holder, ArchiveItem archiveItem) {
    // The holder argument is unused; the row's item is mapped to an IssueModel and handed to
    // createIssueActions with the fixed template, the navigator and the shared IssueActions.
    IssueModel item = issueMapper.map(archiveItem.getItem());
    return issueLayoutProvider.createIssueActions(template, host.getActivity(), item,
        readerNavigator, issueActions);
  }

  @Override
  public ArchiveHost createViewHelper() {
    // Returns the same instance on every call, built once in the constructor.
    return viewHelper;
  }
}
