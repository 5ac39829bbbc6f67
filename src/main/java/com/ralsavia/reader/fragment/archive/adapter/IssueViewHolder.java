/*
 * Holds the views of one issue tile: cover image, translucent overlay, selected mark and title.
 * bind resets the cover to a gray blank, builds the cover path from the issue ids and the
 * adapter's span count, cancels any unfinished CoverLoadTask left on this cover and starts a new
 * one, then sets the upper-cased title and wires the click listeners. Clicks go first to the
 * SelectionController and reach ArchiveItemActions only when it does not consume them. pathBuilder
 * is filled by injection in the constructor and is needed by every bind.
 */
package com.ralsavia.reader.fragment.archive.adapter;

import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsavia.paperlitcore.R;
import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.reader.fragment.archive.BaseItem;
import com.ralsavia.reader.fragment.archive.cover.CoverLoadTask;
import com.ralsavia.reader.fragment.archive.selection.SelectionController;
import com.ralsavia.reader.model.Issue;
import com.ralsavia.reader.util.IssuePathResolver;

import javax.inject.Inject;

public class IssueViewHolder extends RecyclerView.ViewHolder implements ArchiveItemView<Issue> {

    private AdapterConfig adapterCallbacks;

    private ImageView coverView;

    private ImageView translucentView;

    private ImageView selectedView;

    private TextView titleView;

    /**
     * Set by IssueViewHolderMembersInjector, from the constructor.
     */
    @Inject
    IssuePathResolver pathBuilder;

    public IssueViewHolder(View itemView, AdapterConfig callback) {
        super(itemView);

        // Runs before anything else in the constructor because bind dereferences pathBuilder and
        // would fail if injection had not happened.
        ActionInjector.inject(this);

        adapterCallbacks = callback;

        coverView = (ImageView) itemView.findViewById(R.id.iv_issue_item_cover);
        translucentView = (ImageView) itemView.findViewById(R.id.iv_issue_item_translucent);
        selectedView = (ImageView) itemView.findViewById(R.id.iv_issue_item_selected);
        // The check drawable is set once here; setOverlayVisible only toggles its visibility
        // afterwards.
        selectedView.setImageDrawable(callback.getPlaceholderDrawable());
        titleView = (TextView) itemView.findViewById(R.id.tv_issue_item_name);
    }

    @Override
    public void releaseView() {
    }

    @Override
    public void setChecked(boolean selected) {
    }

    @Override
    public View getItemView() {
        return this.itemView;
    }

    public ImageView getCoverView() {
        return coverView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public void setOverlayVisible(boolean visibility) {
        // Overlay and check mark always change together; GONE also removes them from layout.
        if (visibility) {
            translucentView.setVisibility(View.VISIBLE);
            selectedView.setVisibility(View.VISIBLE);
        }
        else {
            translucentView.setVisibility(View.GONE);
            selectedView.setVisibility(View.GONE);
        }
    }


    @Override
    public void bind(BaseItem<Issue> item, int position, boolean selectionMode,
                     final SelectionController selectionListener, final ArchiveItemActions actions) {

        // A recycled holder would otherwise keep showing the previous issue's cover until the new
        // load finishes.
        coverView.setBackgroundColor(adapterCallbacks.getGrayColor());
        coverView.setImageDrawable(null);

        int spanCount = adapterCallbacks.getSpanCount();
        // Grab the issue
        Issue i = item.getItem();
        String path = pathBuilder.buildUrl(null, -1, i.getPublicationId(), i.getIssueId(), String.valueOf(spanCount));

        // Check for and cancel running task
        CoverLoadTask oldTask = (CoverLoadTask) coverView.getTag();
        if (oldTask != null && oldTask.getStatus() != AsyncTask.Status.FINISHED) {
            oldTask.cancel(true);
        }

        // Get the correct fixed cover
        CoverLoadTask task = new CoverLoadTask(path, this, spanCount, item.isSelected());
        coverView.setTag(task);
        // the task casts its parameters to Void[]
        task.execute(new Void[0]);

        String title = item.getItem()
                .getIssueName()
                .toUpperCase();
        getTitleView()
                .setText(title);

        // In edit mode a click selects; otherwise it is the item's action.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selectionListener.onItemClick(v)) {
                    // Cover and title share one listener, so the clicked view decides which action
                    // runs.
                    if (v == titleView) {
                        actions.onTitleClick(v);
                    } else {
                        actions.onCoverClick(v);
                    }
                }
            }
        };
        coverView.setOnClickListener(click);
        titleView.setOnClickListener(click);
        coverView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                actions.onLongClick(v);
                // Returning true consumes the long press, so no click is delivered after it.
                return true;
            }
        });
    }
}
