/*
 * Shows issues as a horizontally paged cover flow, where each position is backed by a fragment
 * showing the issue's thumbnail. Holder creation and binding go through an AdapterDelegate, which
 * gets this adapter in both of its host roles so it can call back in. bindItemViewHolder then
 * wires each row's click targets to ArchiveItemActions built for that issue. The issues list is
 * the shared state: null entries are loading placeholders and count as items, and the download and
 * purchase callbacks change entry states in place before asking for a full rebind.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsavia.billing.services.BillingService;
import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitcore.domain.PurchasedTransactionList;
import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.paperlitsp.issue.IssueStateResolver;
import com.ralsavia.paperlitsp.issue.IssueStatusUpdater;
import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.paperlitsp.presentation.presenter.IssueSelectionPresenter;
import com.ralsavia.paperlitsp.presentation.view.IssueLayoutProvider;
import com.ralsavia.paperlitsp.presentation.view.component.recyclerviewpager.RecyclerViewPagerAdapter;
import com.ralsavia.reader.fragment.archive.adapter.ArchiveItemActions;
import com.ralsavia.reader.model.issue.IssueState;
import com.ralsavia.reader.model.issue.PPIssue;
import com.ralsavia.reader.navigation.ReaderNavigator;
import com.ralsavia.reader.util.debug.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CoverFlowIssueAdapter extends RecyclerViewPagerAdapter
  implements IssueListView, AdapterLifecycleHost
{
  /**
   * Package-private so CoverFlowIssueAdapterMembersInjector can assign it, together with
   * purchaseStore; syncPurchases reads it, so injection must come before that call.
   */
  BillingService billingService;
  IssueStatusUpdater purchaseStore;
  private Activity activity;
  private AdapterDelegate coverDelegate;
  private final AppConfiguration configuration;
  private ReaderNavigator downloader;
  private IssueLayoutProvider issueLayoutProvider;
  private IssueSelectionPresenter issueCallback;
  private List<IssueModel> issues = new ArrayList<>();
  private int pageType;
  private boolean showArchived;

  public CoverFlowIssueAdapter(Activity activity, ReaderNavigator downloader, boolean showArchived, AppConfiguration configuration, int pageType, RecyclerView recyclerView, IssueLayoutProvider issueLayoutProvider, IssueSelectionPresenter issueCallback)
  {
    // The activity must be a FragmentActivity, since its support fragment manager hosts the cover
    // fragments; any other Activity fails here with ClassCastException.
    super(((FragmentActivity)activity).getSupportFragmentManager());
    this.configuration = configuration;
    this.pageType = pageType;
    this.issueLayoutProvider = issueLayoutProvider;
    this.showArchived = showArchived;
    this.activity = activity;
    this.downloader = downloader;
    this.issueCallback = issueCallback;
    ActionInjector.inject(this);
    // The delegate is given this adapter twice, once for each host role, so its create and bind
    // work can call back into this class.
    this.coverDelegate = new AdapterDelegateImpl(activity, recyclerView, this, this);
  }

  @Override
  public int getItemCount()
  {
    // Placeholder nulls added by addLoadingItem count as items; a null list gives zero.
    return this.issues == null ? 0 : this.issues.size();
  }

  @Override
  public int getItemViewType(int position)
  {
    return this.coverDelegate.getItemViewType(position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    // Goes to this class's own onCreatePagerViewHolder override, so every holder comes from the
    // delegate.
    return onCreatePagerViewHolder(parent, viewType);
  }

  @Override
  public RecyclerViewPagerAdapter.PagerViewHolder createPagerItemHolder(LayoutInflater inflater, ViewGroup parent)
  {
    // Calls the base class's implementation rather than this class's override, which would hand
    // creation back to the delegate; the view type is fixed at 0.
    return super.onCreatePagerViewHolder(parent, 0);
  }

  @Override
  public RecyclerView.ViewHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType)
  {
    return null;
  }

  @Override
  public Fragment createFragment(int position, Fragment.SavedState savedState)
  {
    int layoutId = this.issueLayoutProvider.getIssueItemLayout(this.pageType);
    Fragment fragment = null;
    // A null entry is a loading placeholder, so no fragment is made and null is returned for it.
    if (this.issues.get(position) != null)
    {
      fragment = CoverFlowIssueFragment.newInstance(layoutId, this.issues.get(position).getThumbnailUri().toString());
      // The saved state is applied while the fragment is still unattached, which is when
      // setInitialSavedState takes effect.
      fragment.setInitialSavedState(savedState);
    }
    return fragment;
  }

  @Override
  public void onFragmentInstantiated(int position, Fragment fragment)
  {
  }

  @Override
  public void onBindPagerViewHolder(RecyclerViewPagerAdapter.PagerViewHolder holder, int position)
  {
    this.coverDelegate.bindViewHolder(holder, position);
  }

  @Override
  public void addLoadingItem()
  {
    // Appends a null placeholder that stays until removeItem takes it out or the list is replaced.
    if (this.issues != null)
      this.issues.add(null);
  }

  @Override
  public void bindItemViewHolder(final RecyclerView.ViewHolder holder, int position)
  {
    IssueModel issue = this.issues.get(position);
    holder.itemView.setTag(issue);
    final ArchiveItemActions actions = this.issueLayoutProvider.createIssueActions(this.pageType, this.activity, issue, this.downloader, this.issueCallback);
    final View.OnClickListener listener = new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        if ((view == null) || (actions == null))
          return;
        // The clicked view is matched against the row's four known views by id, and any other
        // view, the row itself included, falls through to onDetailsClick; for example, a tap on
        // the TOC button calls onSelectToggle.
        if (view.equals(holder.itemView.findViewById(R.id.issue_list_element_cover_image)))
          actions.onCoverClick(view);
        else if (view.equals(holder.itemView.findViewById(R.id.issue_list_element_price)))
          actions.onTitleClick(view);
        else if (view.equals(holder.itemView.findViewById(R.id.issue_list_action_button)))
          actions.onLongClick(view);
        else if (view.equals(holder.itemView.findViewById(R.id.issue_list_element_toc_button)))
          actions.onSelectToggle(view);
        else
          actions.onDetailsClick(view);
      }
    };
    holder.itemView.setOnClickListener(listener);
    // The row's views come with its cover fragment, whose view may be added after this bind: the
    // views named above take the listener as soon as they are in the row.
    ViewGroup.OnHierarchyChangeListener rowViews = new ViewGroup.OnHierarchyChangeListener()
    {
      @Override
      public void onChildViewAdded(View parent, View child)
      {
        // findViewById searches the added child and all its descendants, so a target may sit at
        // any depth below it; ids not found there are skipped.
        for (int id : new int[] {R.id.issue_list_element_cover_image, R.id.issue_list_element_price, R.id.issue_list_action_button, R.id.issue_list_element_toc_button})
        {
          View view = child.findViewById(id);
          if (view != null)
            view.setOnClickListener(listener);
        }
      }

      @Override
      public void onChildViewRemoved(View parent, View child)
      {
      }
    };
    ((ViewGroup) holder.itemView).setOnHierarchyChangeListener(rowViews);
    // The hierarchy listener only sees later additions, so children already in the row are run
    // through it here; itemView must be a ViewGroup for these casts.
    for (int i = 0; i < ((ViewGroup) holder.itemView).getChildCount(); i++)
      rowViews.onChildViewAdded(holder.itemView, ((ViewGroup) holder.itemView).getChildAt(i));
  }

  @Override
  public RecyclerViewPagerAdapter.PagerViewHolder onCreatePagerViewHolder(ViewGroup parent, int viewType)
  {
    // The cast means the delegate must return a PagerViewHolder for every view type it is given
    // here.
    return (RecyclerViewPagerAdapter.PagerViewHolder) this.coverDelegate.createViewHolder(parent, viewType);
  }

  @Override
  public Object getItem(int position)
  {
    return this.issues.get(position);
  }

  @Override
  public void onIssueDownloaded(String issueId, String publicationId)
  {
    if (this.issues != null)
    {
      for (int i = 0; i < this.issues.size(); i++)
      {
        IssueModel issue = this.issues.get(i);
        // Every matching entry is updated, not just the first; TextUtils.equals treats two nulls
        // as equal, so an entry with a null id matches a null argument.
        if ((issue != null) && (TextUtils.equals(issue.getIssueId(), issueId)) && (TextUtils.equals(issue.getPublicationId(), publicationId)))
          issue.setState(IssueState.ARCHIVED);
      }
    }
    else
    {
      Logger.log("onIssueDownloaded() - issueCollection null");
    }
    // Rebinds all rows even when nothing matched or the list is null.
    notifyDataSetChanged();
  }

  @Override
  public void onPause()
  {
    this.coverDelegate.onPause();
  }

  @Override
  public void onResume()
  {
    this.coverDelegate.onResume();
  }

  @Override
  public void removeItem(int position)
  {
    // Removes whatever entry is at that position, placeholder or not; an index out of range
    // throws.
    this.issues.remove(position);
  }

  @Override
  public void replaceIssues(List<IssueModel> issues)
  {
    // The caller's list is kept, not copied, so later addLoadingItem and removeItem calls change
    // that list; null is accepted and reads as empty.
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
    this.coverDelegate.setItemListener(listener);
  }

  @Override
  public void setSelectedIssue(String publicationId, String issueId)
  {
  }

  @Override
  @Deprecated
  public void syncPurchases(List<PPIssue> purchasedIssues)
  {
    // Archived issues with no match in purchasedIssues are collected first, then passed to
    // IssueStateResolver together with the full list and the billing service's purchased
    // transactions, and resolve updates the entry states before the data set is rebound.
    List<IssueModel> unmatchedIssues = findArchivedIssues(purchasedIssues);
    new IssueStateResolver(this.configuration, new PurchasedTransactionList(this.billingService.getPurchasedTransactions()), this.issues, unmatchedIssues).resolve();
    notifyDataSetChanged();
  }

  // Archived issues that match none of the given issues
  private List<IssueModel> findArchivedIssues(List<PPIssue> purchasedIssues)
  {
    List<IssueModel> unmatchedIssues = new ArrayList<>();
    for (IssueModel issue : this.issues)
    {
      // Only archived entries are tested, so placeholders and entries in any other state never
      // appear in the result.
      if ((issue != null) && (issue.getState().equals(IssueState.ARCHIVED)))
      {
        boolean found = false;
        Iterator<PPIssue> iterator = purchasedIssues.iterator();
        while (iterator.hasNext())
        {
          PPIssue purchasedIssue = iterator.next();
          if ((purchasedIssue != null) && (issue.isSameIssue(purchasedIssue)))
          {
            found = true;
            // One match is enough. For example, archived A and B with purchased [A] give [B].
            break;
          }
        }
        if (!found)
          unmatchedIssues.add(issue);
      }
    }
    return unmatchedIssues;
  }

  @Override
  public void clearPages()
  {
  }
}
