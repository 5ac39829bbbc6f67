/*
 * Shows one publication's issues in a RecyclerView whose layout and layout manager come from the
 * IssueLayoutProvider for the page mode. A horizontal linear layout gets a cover-flow carousel
 * with a scroll listener; any other layout gets a grid adapter that asks the presenter for more
 * issues. Both adapters sit behind the issues field, which the presenter drives through this
 * class's IssueListView methods. On every view creation the presenter is attached, given the
 * activity and asked for the publication's issues, and it is told to stop loading when the view is
 * destroyed. When a non-empty list arrives, its first issue is broadcast through selectIssue.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsavia.billing.services.BillingService;
import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitcore.session.UserSession;
import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.paperlitsp.issue.IssueStatusUpdater;
import com.ralsavia.paperlitsp.issue.IssueStore;
import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.paperlitsp.presentation.presenter.IssueSelectionPresenter;
import com.ralsavia.paperlitsp.presentation.view.IssueLayoutProvider;
import com.ralsavia.paperlitsp.presentation.view.IssueListView;
import com.ralsavia.paperlitsp.presentation.view.activity.tab.TabType;
import com.ralsavia.paperlitsp.presentation.view.adapter.AdapterLifecycleHost;
import com.ralsavia.paperlitsp.presentation.view.adapter.CoverFlowIssueAdapter;
import com.ralsavia.paperlitsp.presentation.view.adapter.IssueListAdapter;
import com.ralsavia.paperlitsp.presentation.view.component.ComponentFactory;
import com.ralsavia.paperlitsp.presentation.view.model.PublicationIssueSelectionModel;
import com.ralsavia.reader.model.archive.IssueRepository;
import com.ralsavia.reader.navigation.ReaderNavigator;

import java.util.List;

/**
 * The issues of one publication, page after page: a grid, or a cover-flow carousel for the
 * templates whose list scrolls sideways.
 */
public class MainPublicationIssueSelectionFragment extends TabbedFragment implements IssueListView {

    /**
     * Argument keys; PAGE_MODE uses the same string that TemplatedFragment uses for the selected
     * template.
     */
    private static final String PUBLICATION_ID = "PPNativeHomeActivity.publicationId";
    private static final String PAGE_MODE = "TemplatedFragment.selectedTemplate";
    private static final String SINGLE = "MainPublicationIssueSelectionFragment.single";

    IssueSelectionPresenter presenter;
    ColorManager configuration;
    IssueLayoutProvider issueLayoutProvider;
    ReaderNavigator reader;
    BillingService billing;
    UserSession userSession;
    ComponentFactory component;
    IssueStatusUpdater issueStatusUpdater;
    AppConfiguration appConfig;
    IssueStore store;
    IssueRepository issueRepository;
    Context context;

    private com.ralsavia.paperlitsp.presentation.view.adapter.IssueListView issues;
    private View progress;
    private View empty;
    /**
     * Changes only through setScrolling and is read only through isScrolling.
     */
    private boolean scrolling;

    public static MainPublicationIssueSelectionFragment newInstance(String title, int tabResourceId, String publicationId,
                                                                    int pageMode, boolean single) {
        MainPublicationIssueSelectionFragment fragment = new MainPublicationIssueSelectionFragment();
        Bundle arguments = new Bundle();
        // tabTitleKey is inherited, and getTabTitle reads the title back with it.
        arguments.putString(tabTitleKey, title);
        arguments.putInt("TabbedFragment.tabResourceId", tabResourceId);
        arguments.putString(PUBLICATION_ID, publicationId);
        arguments.putInt(PAGE_MODE, pageMode);
        arguments.putBoolean(SINGLE, single);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionInjector.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The page mode picks both the layout resource and the layout manager below.
        int pageMode = getArguments().getInt(PAGE_MODE);
        View root = inflater.inflate(issueLayoutProvider.getIssueListLayout(pageMode), container, false);
        progress = root.findViewById(R.id.fragment_issue_list_progress);
        empty = root.findViewById(R.id.fragment_issue_list_empty);
        RecyclerView list = (RecyclerView) root.findViewById(R.id.fragment_issue_list_recycler);
        RecyclerView.LayoutManager layout = issueLayoutProvider.createIssueListLayoutManager(pageMode, getActivity());
        list.setLayoutManager(layout);
        // Only a horizontal LinearLayoutManager gets the carousel. GridLayoutManager extends
        // LinearLayoutManager, so a horizontal grid also takes this branch.
        if (layout instanceof LinearLayoutManager && ((LinearLayoutManager) layout).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            CoverFlowIssueAdapter carousel = new CoverFlowIssueAdapter(getActivity(), reader, false, appConfig, pageMode, list, issueLayoutProvider, presenter);
            // The scroll listener gets this fragment and the page mode, so it can reach
            // selectIssue and the scrolling flag.
            list.addOnScrollListener(new IssueCarouselScrollListener(this, issueLayoutProvider, pageMode));
            list.setAdapter(carousel);
            issues = carousel;
        } else {
            IssueListAdapter grid = new IssueListAdapter(getActivity(), false, appConfig, presenter, list, configuration, pageMode, issueLayoutProvider, reader, billing);
            // Only the grid asks for the next page through its item listener. The carousel adapter
            // gets the presenter in its constructor instead.
            grid.setItemListener(() -> presenter.loadMore());
            list.setAdapter(grid);
            issues = grid;
        }
        // The view and the model are attached before loadIssues, so results have somewhere to go.
        // The model is scoped to this fragment and outlives a rebuilt view.
        presenter.attachView(this, ViewModelProviders.of(this).get(PublicationIssueSelectionModel.class));
        presenter.onAttach(getActivity());
        // This runs on every view creation, so a rebuilt view requests the publication's issues
        // again.
        presenter.loadIssues(getArguments().getString(PUBLICATION_ID));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AdapterLifecycleHost) issues).onResume();
    }

    @Override
    public void onPause() {
        ((AdapterLifecycleHost) issues).onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the loadIssues call in onCreateView.
        presenter.stopLoading();
        super.onDestroyView();
    }

    @Override
    public void showIssues(List<IssueModel> list) {
        // Any earlier empty notice is hidden before the new list is shown.
        empty.setVisibility(View.GONE);
        issues.setIssues(list);
        // An empty list selects nothing. Otherwise the issue at index 0 is broadcast, so the
        // details have an issue to show.
        if (!list.isEmpty()) {
            selectIssue(list.get(0));
        }
    }

    @Override
    public void appendIssues(List<IssueModel> list) {
        // Hands the new page to the adapter's replaceIssues.
        issues.replaceIssues(list);
    }

    @Override
    public void clearIssues() {
        issues.clearPages();
    }

    @Override
    public void showEmptyView() {
        empty.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void updateProgress(int percentComplete, int elapsedSeconds) {
    }

    @Override
    public void showMessage(String text) {
        // The spinner is hidden first, so it does not stay visible after a message reports the end
        // of a load.
        hideLoading();
        showShortToast(text);
    }

    public boolean isScrolling() {
        return scrolling;
    }

    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }

    /**
     * The issue the carousel stopped on shows in the issue details.
     */
    public void selectIssue(IssueModel issue) {
        // The presenter broadcasts the issue, and the listener goes back through onIssueChanged.
        presenter.broadcastIssueUpdate(issue);
    }

    @Override
    public void onIssueChanged(IssueModel issue) {
        // issues is null until onCreateView has run, so a change reported earlier is dropped.
        if (issues != null) {
            issues.setSelectedIssue(issue.getPublicationId(), issue.getIssueId());
        }
    }

    @Override
    public void onTabSelected() {
    }

    @Override
    public void onTabDeselected() {
    }

    @Override
    public String getTabTitle() {
        return getArguments().getString(tabTitleKey);
    }

    @Override
    public String getTabTitleAt(IssueLayoutProvider issueLayoutProvider, int selectedTemplate) {
        // Uses the provider passed in as a parameter, not the injected field.
        return issueLayoutProvider.getTitleText(selectedTemplate);
    }

    @Override
    public long getTabResourceId() {
        // The stored int is widened to the long the interface returns.
        return getArguments().getInt("TabbedFragment.tabResourceId");
    }

    @Override
    public TabType getTabType() {
        return TabType.MAIN_PUBLICATION;
    }
}
