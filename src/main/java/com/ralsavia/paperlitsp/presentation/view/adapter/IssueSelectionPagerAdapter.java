/*
 * Builds the tabs of an issue selection screen and hosts their fragments itself. The constructor
 * fills the tab list once, in the order main, archive, bookmarks, with each tab added only if its
 * condition holds. instantiateItem then adds or replaces each fragment in the fragment manager
 * under a tag made from its tab resource id. The selected issue is shared state:
 * updateSelectedIssue pushes it to every tab, and getItem replays it whenever the pager asks for a
 * page.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.paperlitsp.presentation.presenter.IssueListPresenter;
import com.ralsavia.paperlitsp.presentation.view.IssueLayoutProvider;
import com.ralsavia.paperlitsp.presentation.view.activity.TabSelectionListener;
import com.ralsavia.paperlitsp.presentation.view.fragment.ArchiveIssueSelectionFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.BookmarksIssueSelectionFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.MainPublicationIssueSelectionFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.TabbedFragment;
import com.ralsavia.reader.util.debug.Logger;

import java.util.ArrayList;
import java.util.List;

public class IssueSelectionPagerAdapter extends FragmentPagerAdapter
{
  Context context;
  private final FragmentManager fragmentManager;
  private List<TabbedFragment> fragments = new ArrayList<>();
  IssueLayoutProvider issueLayoutProvider;
  private int pageMode;
  private IssueModel selectedIssue;
  private int selectedIndex;
  private final IssueListPresenter selectionCallback;

  public IssueSelectionPagerAdapter(Context context, FragmentManager fragmentManager, int pageMode, List<String> publicationIds, String selectedPublicationId, IssueListPresenter selectionCallback)
  {
    super(fragmentManager);
    // Must run before addFragments, because the add methods read issueLayoutProvider.
    ActionInjector.inject(this);
    this.fragmentManager = fragmentManager;
    this.context = context;
    this.pageMode = pageMode;
    this.selectionCallback = selectionCallback;
    addFragments(context, pageMode, publicationIds, selectedPublicationId);
  }

  private void addArchiveFragment(Context context1, int pageMode, List<String> publicationIds)
  {
    // The archive tab is added only when isPriceVisible holds for pageMode.
    if (this.issueLayoutProvider.isPriceVisible(pageMode))
      this.fragments.add(ArchiveIssueSelectionFragment.newInstance(context1.getString(R.string.sp_archive), R.string.key_archive_label, publicationIds, pageMode));
  }

  private void addBookmarksFragment(Context context1, int pageMode, List<String> publicationIds)
  {
    // The bookmarks tab is added only when hasBookmarksTab holds for this mode.
    if (this.issueLayoutProvider.hasBookmarksTab(pageMode))
      this.fragments.add(BookmarksIssueSelectionFragment.newInstance(context1.getString(R.string.sp_bookmarks), publicationIds, R.string.key_bookmarks_label, pageMode));
  }

  private void addFragments(Context context, int pageMode, List<String> publicationIds, String selectedPublicationId)
  {
    addMainFragment(context, pageMode, publicationIds, selectedPublicationId);
    addArchiveFragment(context, pageMode, publicationIds);
    addBookmarksFragment(context, pageMode, publicationIds);
  }

  private void addMainFragment(Context context1, int pageMode, List<String> publicationIds, String selectedPublicationId)
  {
    // With no publication ids there is no main tab, but the archive and bookmarks tabs may still
    // be added after this.
    if (publicationIds.size() > 0)
    {
      this.fragments.clear();
      Logger.log("Adding new MainPublicationsIssueSelectionFragment");
      addOrReuseMainFragment(context1, pageMode, publicationIds, selectedPublicationId);
    }
  }

  private void addOrReuseMainFragment(Context context1, int pageMode, List<String> publicationIds, String selectedPublicationId)
  {
    // With no selection, or outside featured modes, the first publication is used; for example,
    // ids [a, b] with selection b in a non-featured mode give a.
    if ((selectedPublicationId == null) || (!this.issueLayoutProvider.isFeatured(pageMode)))
      selectedPublicationId = publicationIds.get(0);
    List<Fragment> existingFragments = this.fragmentManager.getFragments();
    if (existingFragments != null)
    {
      for (int i = 0; i < existingFragments.size(); i++)
      {
        Fragment fragment = existingFragments.get(i);
        // A MainPublicationIssueSelectionFragment the manager already holds is reused as it is, so
        // the publication id chosen above is not applied to it.
        if ((fragment instanceof MainPublicationIssueSelectionFragment))
        {
          // Reuse the main fragment the fragment manager still holds
          this.fragments.add((TabbedFragment)fragment);
          return;
        }
      }
    }
    this.fragments.add(MainPublicationIssueSelectionFragment.newInstance(context1.getString(R.string.sp_issues), R.string.key_main_publication_label, selectedPublicationId, pageMode, hasSinglePublication(publicationIds)));
  }

  private Fragment findFragmentByTag(String tag)
  {
    return this.fragmentManager.findFragmentByTag(tag);
  }

  private boolean hasSinglePublication(List<String> publicationIds)
  {
    return publicationIds.size() <= 1;
  }

  @Override
  public int getCount()
  {
    return this.fragments.size();
  }

  @Override
  public long getItemId(int position)
  {
    // The tab resource id also serves as the fragment tag in instantiateItem, so tabs with the
    // same id would share a tag.
    return this.fragments.get(position).getTabResourceId();
  }

  public void clear()
  {
    // After clear, getCount is 0 and getTabLabel must not be called, since it passes the now-null
    // provider on.
    this.issueLayoutProvider = null;
    this.fragments.clear();
  }

  public long getPageId(int position)
  {
    return this.fragments.get(position).getTabResourceId();
  }

  public String getTabLabel(int position)
  {
    return this.fragments.get(position).getTabTitleAt(this.issueLayoutProvider, this.pageMode);
  }

  public void selectTab(TabbedFragment selectedFragment)
  {
    for (int i = 0; i < this.fragments.size(); i++)
    {
      TabbedFragment fragment = this.fragments.get(i);
      // Tabs are matched by identity, not equals. Only the match is selected and reported to the
      // context, if the context is a TabSelectionListener; every other non-null tab is deselected.
      if (fragment != null)
        if (fragment == selectedFragment)
        {
          this.selectedIndex = i;
          fragment.onTabSelected();
          if (context instanceof TabSelectionListener) {
            ((TabSelectionListener) context).onTabSelected(fragment.getTabType());
          }
        }
        else
        {
          fragment.onTabDeselected();
        }
    }
  }

  public void updateSelectedIssue(IssueModel issue)
  {
    // A null issue is stored too, which stops getItem from replaying the earlier one, but it is
    // not pushed to the tabs.
    this.selectedIssue = issue;
    if (issue != null)
      for (int i = 0; i < this.fragments.size(); i++)
      {
        TabbedFragment fragment = this.fragments.get(i);
        if (fragment != null)
          fragment.onIssueChanged(issue);
      }
  }

  @Override
  public Fragment getItem(int position)
  {
    TabbedFragment fragment = this.fragments.get(position);
    // Replayed each time the pager asks for this page, so a tab whose page is requested after the
    // selection changed still receives it.
    if (this.selectedIssue != null)
      fragment.onIssueChanged(this.selectedIssue);
    return fragment;
  }

  @Override
  public CharSequence getPageTitle(int position)
  {
    return this.fragments.get(position).getTabTitle();
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position)
  {
    Fragment fragment = getItem(position);
    try
    {
      ((TabbedFragment)fragment).setPresenter(this.selectionCallback);
      String tag = String.valueOf(getItemId(position));
      // If no fragment is held under this tag, this one is added to the container. If one is held,
      // it is re-added only when the is_phone resource is false; on phones nothing is committed
      // and the same instance is returned.
      if (findFragmentByTag(tag) == null)
      {
        this.fragmentManager.beginTransaction().add(container.getId(), fragment, tag).commit();
      }
      else if ((this.context != null) && (!this.context.getResources().getBoolean(R.bool.is_phone)))
      {
        if (fragment.isAdded())
        {
          fragment.setInitialSavedState(this.fragmentManager.saveFragmentInstanceState(fragment));
          this.fragmentManager.beginTransaction().replace(container.getId(), fragment, tag).commit();
        }
        else
        {
          this.fragmentManager.beginTransaction().add(container.getId(), fragment, tag).commit();
        }
      }
    }
    catch (IllegalStateException exception)
    {
      // A transaction committed after the manager has saved its state throws
      // IllegalStateException; here it is printed and the fragment is still returned.
      exception.printStackTrace();
    }
    return fragment;
  }
}
