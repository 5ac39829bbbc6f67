/*
 * Lists search hits, one row per SearchIssueModel, showing the issue title, a match-count line, a
 * thumbnail and a price view. Tapping the price view asks IssueNavigator to open that row's issue
 * in the activity. The list arrives through setIssues and may be null, in which case the adapter
 * reports no rows.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.paperlitsp.model.SearchIssueModel;
import com.ralsavia.paperlitsp.presentation.presenter.IssueNavigator;
import com.ralsavia.paperlitsp.presentation.view.component.CachedApiUrlImageView;
import com.ralsavia.paperlitsp.presentation.view.component.ProductPriceTextView;
import com.ralsavia.reader.view.PPTextView;

import java.util.List;

public class SearchIssueListAdapter extends RecyclerView.Adapter<SearchIssueListAdapter.SearchIssueViewHolder> {

    private final LayoutInflater inflater;

    private Activity activity;

    private List<SearchIssueModel> issues;

    private IssueNavigator navigator;

    public SearchIssueListAdapter(Activity activity, IssueNavigator navigator) {
        this.activity = activity;
        this.navigator = navigator;
        // The inflater comes from the activity's system service and is reused for every row.
        this.inflater =
                (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public SearchIssueViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.issue_search_list_element, parent, false);
        return new SearchIssueViewHolder(itemView);
    }

    /**
     * No notify call is made here, so the caller must refresh the RecyclerView after setting the
     * list.
     */
    public void setIssues(List<SearchIssueModel> issues) {
        this.issues = issues;
    }

    @Override
    public void onBindViewHolder(@NonNull SearchIssueViewHolder holder, int position) {
        final SearchIssueModel issue = issues.get(position);
        holder.bind(issue);
        // The row's tag holds the IssueModel, not the search result wrapper.
        holder.itemView.setTag(issue.getIssue());
        // The listener is replaced on every bind and captures this position's issue, so a recycled
        // row opens the issue it now shows.
        holder.actionButtonView.setOnClickListener(
                view -> navigator.openIssue(activity, issue.getIssue())
        );
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before the first setIssues.
        return issues != null ? issues.size() : 0;
    }

    /**
     * Non-static inner class so bind can use the adapter's activity to read string resources.
     */
    public class SearchIssueViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.issue_list_element_issue_name)
        PPTextView issueNameTextView;

        @BindView(R.id.issue_list_element_price)
        ProductPriceTextView actionButtonView;

        @BindView(R.id.issue_list_element_description)
        PPTextView elementDescriptionTextView;

        @BindView(R.id.issue_list_element_cover_image)
        CachedApiUrlImageView coverImageView;

        public SearchIssueViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(SearchIssueModel issue) {
            IssueModel issueModel = issue.getIssue();
            issueNameTextView.setText(issueModel.getTitle());
            // The sp_search_results format string receives the match count as text, so a count of
            // 3 is inserted as "3".
            elementDescriptionTextView.setText(
                    String.format(activity
                                    .getString(R.string.sp_search_results),
                            String.valueOf(issue.getMatchCount())
                    )
            );
            coverImageView.setImageURI(issueModel.getThumbnailUri());
            // The price view passes itself as the target view for the issue it binds.
            actionButtonView.bindIssue(issueModel, actionButtonView);
        }

    }
}
