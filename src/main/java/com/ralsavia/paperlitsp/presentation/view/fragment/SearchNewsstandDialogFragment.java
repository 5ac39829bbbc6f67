/*
 * Runs the newsstand search in a dialog and keeps the results and scroll position in a ViewModel
 * so they survive view recreation. onCreateView restores both, and the search button sends the
 * query to the presenter. The presenter returns results through showResults, which stores them in
 * the model and shows them. onDestroyView detaches the presenter and saves the first visible
 * position.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.paperlitsp.model.SearchIssueModel;
import com.ralsavia.paperlitsp.presentation.presenter.IssueNavigator;
import com.ralsavia.paperlitsp.presentation.presenter.SearchPresenter;
import com.ralsavia.paperlitsp.presentation.view.adapter.SearchIssueListAdapter;
import com.ralsavia.paperlitsp.presentation.view.model.SearchNewsstandModel;

import java.util.List;

/**
 * The newsstand search: the issues whose name or caption holds the words the user types.
 */
public class SearchNewsstandDialogFragment extends BaseDialogFragment implements SearchPresenter.SearchView {

    SearchPresenter searchPresenter;
    IssueNavigator issueNavigator;

    private SearchNewsstandModel model;
    private SearchIssueListAdapter adapter;
    private RecyclerView list;
    private View empty;

    public static SearchNewsstandDialogFragment newInstance() {
        return new SearchNewsstandDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionInjector.inject(this);
        // The ViewModel is scoped to this fragment, so it outlives configuration changes that
        // rebuild the view.
        model = ViewModelProviders.of(this).get(SearchNewsstandModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_search_newsstand, container, false);
        list = (RecyclerView) view.findViewById(R.id.search_results);
        empty = view.findViewById(R.id.search_empty);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SearchIssueListAdapter(getActivity(), issueNavigator);
        list.setAdapter(adapter);
        final EditText query = (EditText) view.findViewById(R.id.search_query);
        // The query is read at click time; the text is sent to the presenter as typed.
        view.findViewById(R.id.search_button).setOnClickListener(v -> searchPresenter.search(query.getText().toString()));
        searchPresenter.attach(this);
        // Shows the results of the last search, if any, before the user searches again.
        adapter.setIssues(model.getItems());
        list.scrollToPosition(model.getSelectedPosition());
        return view;
    }

    @Override
    public void onDestroyView() {
        searchPresenter.detach();
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        // findFirstVisibleItemPosition returns -1 when no item is visible, so max stores 0
        // instead.
        model.setSelectedPosition(Math.max(0, layout.findFirstVisibleItemPosition()));
        super.onDestroyView();
    }

    @Override
    public void showResults(List<SearchIssueModel> results) {
        // The model is updated as well, so these results come back after the view is rebuilt.
        model.setItems(results);
        adapter.setIssues(results);
        adapter.notifyDataSetChanged();
        empty.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }
}
