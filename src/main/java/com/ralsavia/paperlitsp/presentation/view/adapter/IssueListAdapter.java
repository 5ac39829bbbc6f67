/*
 * Shows issues as a plain RecyclerView list, with holder creation and binding routed through an
 * AdapterDelegate that calls back into this adapter. createItemViewHolder records each
 * IssueViewHolder it makes, so setSelectedIssue can refresh the highlight on every tracked row and
 * clearPages can recycle them all. The selection is kept as a "publicationId/issueId" key that
 * each bind compares against, so rows bound later still show it. Null entries in the issues list
 * are loading placeholders and count as items.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ralsavia.billing.services.BillingService;
import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitcore.domain.PurchasedTransactionList;
import com.ralsavia.paperlitsp.issue.IssueStateResolver;
import com.ralsavia.paperlitsp.issue.IssueStatusUpdater;
import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.paperlitsp.presentation.presenter.IssueActions;
import com.ralsavia.paperlitsp.presentation.presenter.IssueSelectionPresenter;
import com.ralsavia.paperlitsp.presentation.view.IssueLayoutProvider;
import com.ralsavia.paperlitsp.presentation.view.component.recyclerviewpager.RecyclerViewPagerAdapter;
import com.ralsavia.reader.fragment.archive.adapter.ArchiveItemActions;
import com.ralsavia.reader.model.issue.IssueState;
import com.ralsavia.reader.model.issue.PPIssue;
import com.ralsavia.reader.navigation.ReaderNavigator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IssueListAdapter extends RecyclerView.Adapter
  implements IssueListView, AdapterLifecycleHost
{
  private BillingService billingService;
  /**
   * Taken from IssueStatusUpdater's shared instance rather than injected, while billingService is
   * passed in by the caller.
   */
  private final IssueStatusUpdater purchaseStore;
  private Activity activity;
  private AdapterDelegate adapterDelegate;
  private final AppConfiguration configuration;
  private String selectedKey;
  private IssueActions issueCallback;
  private List<IssueModel> issues = new ArrayList<>();
  private int displayMode;
  private RecyclerView recyclerView;
  private ReaderNavigator downloader;
  private final boolean showArchived;
  private ColorManager userSettings;
  /**
   * Every holder this adapter has created, in creation order; it grows until clearPages empties
   * it.
   */
  private List<IssueViewHolder> viewHolders;
  private final IssueLayoutProvider issueLayoutProvider;

  public IssueListAdapter(Activity activity, boolean showArchived, AppConfiguration configuration, IssueSelectionPresenter issueCallback, RecyclerView recyclerView, ColorManager userSettings, int displayMode, IssueLayoutProvider issueLayoutProvider, ReaderNavigator downloader, BillingService billingService)
  {
    this.viewHolders = new ArrayList<>();
    this.recyclerView = recyclerView;
    this.issueLayoutProvider = issueLayoutProvider;
    this.activity = activity;
    this.configuration = configuration;
    this.userSettings = userSettings;
    this.displayMode = displayMode;
    this.issueCallback = issueCallback;
    this.downloader = downloader;
    this.billingService = billingService;
    this.showArchived = showArchived;
    this.purchaseStore = IssueStatusUpdater.getInstance();
    // The delegate gets the application context rather than the activity.
    this.adapterDelegate = new AdapterDelegateImpl(activity.getApplicationContext(), recyclerView, this, this);
  }

  @Override
  public int getItemCount()
  {
    return this.issues == null ? 0 : this.issues.size();
  }

  @Override
  public int getItemViewType(int position)
  {
    return this.adapterDelegate.getItemViewType(position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    return this.adapterDelegate.createViewHolder(parent, viewType);
  }

  @Override
  public RecyclerViewPagerAdapter.PagerViewHolder createPagerItemHolder(LayoutInflater inflater, ViewGroup parent)
  {
    // Returns no pager holders; this adapter makes only item holders.
    return null;
  }

  @Override
  public RecyclerView.ViewHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType)
  {
    // The value getIssueItemLayout returns for displayMode is passed to inflate as the layout
    // resource id.
    IssueViewHolder viewHolder = new IssueViewHolder(this.userSettings, this.displayMode, inflater.inflate(this.issueLayoutProvider.getIssueItemLayout(this.displayMode), parent, false), this.issueLayoutProvider);
    // Tracking the holder lets setSelectedIssue update rows already on screen without a rebind.
    this.viewHolders.add(viewHolder);
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    this.adapterDelegate.bindViewHolder(holder, position);
  }

  @Override
  public void addLoadingItem()
  {
    // Appends a null placeholder; the list must not be null here.
    this.issues.add(null);
  }

  @Override
  public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    IssueViewHolder viewHolder = (IssueViewHolder)holder;
    IssueModel issue = this.issues.get(position);
    IssueItem item = new IssueItem(issue);
    ArchiveItemActions actions = this.issueLayoutProvider.createIssueActions(this.displayMode, this.activity, issue, this.downloader, this.issueCallback);
    viewHolder.bind(item, position, this.showArchived, null, actions);
    viewHolder.itemView.setTag(issue);
    // The key is built the same way as in setSelectedIssue: publication "p1" and issue "42" give
    // "p1/42", and a null id turns into the text "null".
    viewHolder.refreshSelection(TextUtils.equals(issue.getPublicationId() + "/" + issue.getIssueId(), this.selectedKey));
  }

  @Override
  public void clearPages()
  {
    // After this, setSelectedIssue reaches no rows until new holders are created.
    for (IssueViewHolder viewHolder : this.viewHolders)
      viewHolder.recycleViews();
    this.viewHolders.clear();
  }

  @Override
  public Object getItem(int position)
  {
    return this.issues.get(position);
  }

  @Override
  public void onIssueDownloaded(String issueId, String publicationId)
  {
    if (this.issues == null)
      return;
    for (int i = 0; i < this.issues.size(); i++)
    {
      IssueModel issue = this.issues.get(i);
      // The explicit null checks mean an entry with a null id never matches, even when the
      // argument is null too.
      if ((issue != null) && (issue.getIssueId() != null) && (TextUtils.equals(issue.getIssueId(), issueId)) && (issue.getPublicationId() != null) && (TextUtils.equals(issue.getPublicationId(), publicationId)))
        issue.setState(IssueState.ARCHIVED);
    }
    notifyDataSetChanged();
  }

  @Override
  public void onPause()
  {
    this.adapterDelegate.onPause();
  }

  @Override
  public void onResume()
  {
    this.adapterDelegate.onResume();
  }

  @Override
  public void removeItem(int position)
  {
    // Only a loading placeholder is removed; a real issue at that position stays.
    if (this.issues.get(position) == null)
      this.issues.remove(position);
  }

  @Override
  public void replaceIssues(List<IssueModel> issues)
  {
    // The caller's list is kept, not copied; null reads as an empty list.
    this.issues = issues;
    notifyDataSetChanged();
  }

  @Override
  public void setIssues(List<IssueModel> issues)
  {
    replaceIssues(issues);
  }

  @Override
  public void setItemListener(AdapterItemListener listener)
  {
    this.adapterDelegate.setItemListener(listener);
  }

  @Override
  public void setSelectedIssue(String publicationId, String issueId)
  {
    // Stored first, so rows bound later compare against it in bindItemViewHolder.
    this.selectedKey = (publicationId + "/" + issueId);
    for (int i = 0; i < this.viewHolders.size(); i++)
    {
      IssueViewHolder viewHolder = this.viewHolders.get(i);
      // The tag set in bindItemViewHolder identifies each row's issue; a holder with no tag is
      // skipped.
      IssueModel issue = (IssueModel)viewHolder.itemView.getTag();
      if (issue != null)
        viewHolder.refreshSelection(TextUtils.equals(issue.getPublicationId() + "/" + issue.getIssueId(), this.selectedKey));
    }
  }

  @Override
  @Deprecated
  public void syncPurchases(List<PPIssue> purchasedIssues)
  {
    List<IssueModel> unmatchedIssues = findArchivedIssues(purchasedIssues);
    // Archived issues with no match among purchasedIssues go, together with the full list and the
    // billing service's purchased transactions, to IssueStateResolver, and a full rebind follows.
    new IssueStateResolver(this.configuration, new PurchasedTransactionList(this.billingService.getPurchasedTransactions()), this.issues, unmatchedIssues).resolve();
    notifyDataSetChanged();
  }

  // Archived issues that match none of the given issues
  private List<IssueModel> findArchivedIssues(List<PPIssue> purchasedIssues)
  {
    List<IssueModel> unmatchedIssues = new ArrayList<>();
    for (IssueModel issue : this.issues)
    {
      if ((issue != null) && (issue.getState().equals(IssueState.ARCHIVED)))
      {
        boolean found = false;
        Iterator<PPIssue> iterator = purchasedIssues.iterator();
        while (iterator.hasNext())
        {
          PPIssue purchasedIssue = iterator.next();
          // For example, archived A and B with purchased [A] give [B]; placeholders and
          // non-archived entries are never tested.
          if ((purchasedIssue != null) && (issue.isSameIssue(purchasedIssue)))
          {
            found = true;
            break;
          }
        }
        if (!found)
          unmatchedIssues.add(issue);
      }
    }
    return unmatchedIssues;
  }
}
