/*
 * Supplies the archive list with issue rows: a view holder per row built from the issue_item
 * layout, a set of click actions bound to each item, and a default host helper built on the
 * activity. Every action except the selection toggle opens the item's issue by handing a read URL
 * to ActivityTracker.openUrl.
 */
package com.ralsavia.reader.fragment.panel.archive;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralsavia.paperlitcore.R;
import com.ralsavia.reader.ActivityTracker;
import com.ralsavia.reader.fragment.archive.ArchiveHost;
import com.ralsavia.reader.fragment.archive.ArchiveItem;
import com.ralsavia.reader.fragment.archive.ArchiveViewFactory;
import com.ralsavia.reader.fragment.archive.DefaultArchiveViewHelper;
import com.ralsavia.reader.fragment.archive.adapter.AdapterConfig;
import com.ralsavia.reader.fragment.archive.adapter.ArchiveItemActions;
import com.ralsavia.reader.fragment.archive.adapter.IssueViewHolder;
import com.ralsavia.reader.model.Issue;

class ArchiveItemFactory implements ArchiveViewFactory {

	private Activity activity;

	ArchiveItemFactory(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public RecyclerView.ViewHolder createViewHolder(View view, AdapterConfig config) {
		return new IssueViewHolder(view, config);
	}

	@Override
	public int getLayoutId() {
		return R.layout.issue_item;
	}

	@Override
	public ArchiveItemActions bindViewHolder(RecyclerView.ViewHolder vh, final ArchiveItem item) {
		// A new actions object is made on each bind and captures that row's item, so each row
		// opens its own issue; the view holder argument is not read.
		return new ArchiveItemActions() {
			@Override
			public void onCoverClick(View v) {
				openIssue(item);
			}
			
			@Override
			public void onTitleClick(View v) {
				openIssue(item);
			}
			
			@Override
			public void onLongClick(View v) {
				openIssue(item);
			}
			
			// Selection is not offered in this panel, so the toggle does nothing.
			@Override
			public void onSelectToggle(View v) { }
			
			@Override
			public void onDetailsClick(View v) {
				openIssue(item);
			}
		};
	}

	private void openIssue(ArchiveItem item) {
		Issue issue = item.getItem();
		ActivityTracker.openUrl(activity, "ralsavia://read/" + issue.getPublicationId() + "/" + issue.getIssueId());
	}

	@Override
	public ArchiveHost createViewHelper() {
		return new DefaultArchiveViewHelper(activity);
	}
	
	
}
