/*
 * Shows the current publication's tabs in a ViewPager and rebuilds them whenever the publication
 * list or the chosen publication changes. refresh registers this fragment with the presenter and
 * asks it to load publications, and the answer arrives in onItemSelected, which records the ids,
 * settles the current id and calls showTabs. The current id survives recreation through the saved
 * state, and it changes when the selection dialog calls back onPublicationSelected. A local
 * broadcast receiver, registered in onCreateView and unregistered in onDestroyView, passes updated
 * issues to the adapter.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.paperlitsp.model.PublicationModel;
import com.ralsavia.paperlitsp.model.PublicationModelList;
import com.ralsavia.paperlitsp.presentation.presenter.IssueListPresenter;
import com.ralsavia.paperlitsp.presentation.view.IssueLayoutProvider;
import com.ralsavia.paperlitsp.presentation.view.ItemSelectionListener;
import com.ralsavia.paperlitsp.presentation.view.adapter.IssueSelectionPagerAdapter;
import com.ralsavia.paperlitsp.presentation.view.adapter.PublicationListAdapter;
import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.navigation.ReaderNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * The newsstand's tabs of the current publication: its issues, and the archive and the bookmarks
 * where the template has them.
 */
public class NewstandTabbedContainerFragment extends TemplatedFragment implements ItemSelectionListener,
        PublicationListAdapter.PublicationSelectListener {

    /**
     * Keys the current id in the saved state; PublicationSelectionFragment uses the same string as
     * its argument key for the selected id.
     */
    private static final String PUBLICATION_ID = "PPNativeHomeActivity.publicationId";

    /**
     * No code in this class assigns these fields; onCreateView and refresh rely on them after the
     * inject call in onCreate.
     */
    ReaderNavigator readerNavigator;
    AnalyticsTracker analyticsTracker;
    IssueLayoutProvider issueLayoutProvider;
    IssueListPresenter issueListPresenter;
    ColorManager configuration;
    LocalBroadcastManager localBroadcastManager;
    AppConfiguration appConfiguration;

    /**
     * Keeps the presenter's order and is replaced in full on each onItemSelected call.
     */
    private final List<String> publicationIds = new ArrayList<>();
    /**
     * Null until publications load or the state is restored, and it stays null when the loaded
     * list is empty.
     */
    private String currentPublicationId;
    private ViewPager pager;
    private IssueSelectionPagerAdapter pagerAdapter;

    /**
     * Registered in onCreateView before any tabs exist, and showTabs can return early, so a
     * broadcast may find no adapter yet.
     */
    private final BroadcastReceiver issueReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            IssueModel issue = intent.getParcelableExtra("paperlitsp.issuemodel");
            if (pagerAdapter != null) {
                pagerAdapter.updateSelectedIssue(issue);
            }
        }
    };

    /**
     * Stores the template under the same key PublicationSelectionFragment uses for its template
     * argument.
     */
    public static NewstandTabbedContainerFragment newInstance(int template) {
        NewstandTabbedContainerFragment fragment = new NewstandTabbedContainerFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("TemplatedFragment.selectedTemplate", template);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionInjector.inject(this);
        // Restored only on recreation; onItemSelected later replaces it if the id is no longer
        // among the loaded publications.
        if (savedInstanceState != null) {
            currentPublicationId = savedInstanceState.getString(PUBLICATION_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(issueLayoutProvider.getTabbedContainerLayout(getSelectedTemplate()), container, false);
        pager = (ViewPager) view.findViewById(R.id.fragment_tabbed_container_pager);
        // Keeps the adapter's selected tab in step with swipes; each page item must be a
        // TabbedFragment for the cast to hold.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pagerAdapter.selectTab((TabbedFragment) pagerAdapter.getItem(position));
            }
        });
        // Not every template layout has this button, so a missing view just leaves publication
        // switching unavailable.
        View selection = view.findViewById(R.id.fragment_tabbed_container_publication_selection_button);
        if (selection != null) {
            selection.setOnClickListener(v -> openPublicationSelectionView());
        }
        // Paired with the unregister in onDestroyView, so a rebuilt view never registers the
        // receiver twice.
        localBroadcastManager.registerReceiver(issueReceiver, new IntentFilter("IssueDetailsFragment.updateDetailInfo"));
        // pager is assigned before this call, so an answer from the presenter can build the tabs
        // instead of returning early in showTabs.
        refresh();
        return view;
    }

    @Override
    public void onDestroyView() {
        localBroadcastManager.unregisterReceiver(issueReceiver);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(PUBLICATION_ID, currentPublicationId);
    }

    /**
     * Loads the publications again and shows the tabs of the current one.
     */
    public void refresh() {
        issueListPresenter.addListener(this);
        issueListPresenter.loadPublications();
    }

    @Override
    public void onItemSelected(PublicationModelList publications) {
        // If the loaded ids are [a, b, c] and the current id is x, the current id becomes a; if
        // the list is empty, it becomes null.
        publicationIds.clear();
        for (PublicationModel publication : publications) {
            publicationIds.add(publication.getId());
        }
        if (currentPublicationId == null || !publicationIds.contains(currentPublicationId)) {
            currentPublicationId = publicationIds.isEmpty() ? null : publicationIds.get(0);
        }
        showTabs();
    }

    @Override
    public void onItemIdSelected(String message) {
        // The presenter's message is shown as a short toast, and the tabs are left unchanged.
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    public String getCurrentPublicationId() {
        return currentPublicationId;
    }

    public void openPublicationSelectionView() {
        // Passes the current id so the list can mark it, and sets this fragment as the target so
        // the choice comes back to onPublicationSelected.
        PublicationSelectionFragment selection = PublicationSelectionFragment.newInstance(getSelectedTemplate(), currentPublicationId);
        selection.setTargetFragment(this, 0);
        selection.show(getFragmentManager(), "PublicationSelectionFragment.publicationSelectionView");
    }

    @Override
    public void onPublicationSelected(String publicationId, String publicationName) {
        // The id is not checked against publicationIds; showTabs moves it to the front even if the
        // list lacks it.
        currentPublicationId = publicationId;
        showTabs();
    }

    private void showTabs() {
        // Before the view exists or after detaching, nothing is drawn; the ids and current id are
        // already updated for the next call.
        if (pager == null || !isAdded()) {
            return;
        }
        if (pagerAdapter != null) {
            // The adapter reuses the tabs the manager holds, so the other publication's go first.
            pagerAdapter.clear();
            FragmentTransaction removal = getChildFragmentManager().beginTransaction();
            for (Fragment tab : getChildFragmentManager().getFragments()) {
                removal.remove(tab);
            }
            // commitNow removes the tabs synchronously, so the new adapter cannot pick up the old
            // publication's fragments.
            removal.commitNow();
        }
        // Outside the featured templates the tabs show the first publication's issues, so the chosen one goes first.
        List<String> ids = new ArrayList<>(publicationIds);
        // With ids [a, b, c] and current id b, the list passed on becomes [b, a, c].
        if (currentPublicationId != null) {
            ids.remove(currentPublicationId);
            ids.add(0, currentPublicationId);
        }
        pagerAdapter = new IssueSelectionPagerAdapter(getActivity(), getChildFragmentManager(), getSelectedTemplate(), ids,
                currentPublicationId, issueListPresenter);
        pager.setAdapter(pagerAdapter);
        // setAdapter does not fire onPageSelected for the first page, so that page's tab is
        // selected here.
        if (pagerAdapter.getCount() > 0) {
            pagerAdapter.selectTab((TabbedFragment) pagerAdapter.getItem(0));
        }
    }
}
