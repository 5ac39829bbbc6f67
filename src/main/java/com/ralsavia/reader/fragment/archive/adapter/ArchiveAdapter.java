/*
 * Feeds a list of archive items into a RecyclerView, inflating and creating holders through an
 * ArchiveViewFactory and binding each one with a fresh SelectionController registered in an
 * ArchiveSelection. Selection state lives on the ArchiveItem objects, so counting, select-all and
 * collecting the selected issues all scan the item list. Every holder ever created is kept in a
 * list so that markSelected and releaseHolders can reach holders that are not on screen. Through
 * AdapterConfig, holders read the shared check drawable, the gray cover color and the host's
 * current span count.
 */
package com.ralsavia.reader.fragment.archive.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsavia.paperlitcore.R;
import com.ralsavia.reader.fragment.archive.ArchiveFragment;
import com.ralsavia.reader.fragment.archive.ArchiveHost;
import com.ralsavia.reader.fragment.archive.ArchiveItem;
import com.ralsavia.reader.fragment.archive.ArchiveViewFactory;
import com.ralsavia.reader.fragment.archive.selection.SelectionController;
import com.ralsavia.reader.model.Issue;
import com.ralsavia.reader.util.AppPaths;
import com.ralsavia.reader.util.ColorUtils;
import com.ralsavia.reader.util.drawable.AssetDrawableLoader;

import java.util.ArrayList;
import java.util.List;

public class ArchiveAdapter extends RecyclerView.Adapter implements AdapterConfig {
    /**
     * Items shown, in display order, set by the constructor or setItems; each one carries its own
     * selected flag.
     */
    private List<ArchiveItem> issues;

    /**
     * Grows by one per onCreateViewHolder and is emptied only by releaseHolders, so it also
     * includes recycled holders that are off screen.
     */
    private List<ArchiveItemView> holders;

    private ArchiveViewFactory holderFactory;

    private ArchiveSelection selectionManager;

    private ArchiveFragment fragment;

    private ArchiveHost archiveHost;

    private Drawable placeholder;

    private boolean selectionMode;

    private int grayColor;

    public ArchiveAdapter(ArchiveFragment fragment,
                          ArchiveHost archiveHost,
                          List<ArchiveItem> issues,
                          ArchiveViewFactory holderFactory,
                          boolean selectionMode) {
        this.fragment = fragment;
        this.archiveHost = archiveHost;
        this.issues = issues;
        this.holderFactory = holderFactory;
        this.selectionMode = selectionMode;

        // Loaded once and shared by every holder through getPlaceholderDrawable, which the holder
        // sets on its selected image.
        this.placeholder = loadCheckDrawable(fragment);
        this.selectionManager = new ArchiveSelection(fragment);
        this.holders = new ArrayList<>();
        // Resolved once here, so getGrayColor never reads resources again.
        this.grayColor = ColorUtils.getColor(fragment.getContext(), R.color.dkgray);
    }

    private Drawable loadCheckDrawable(ArchiveFragment fragment) {
        String path = String.format("%s/assets/check.png", AppPaths.getBasePath());
        return new AssetDrawableLoader(fragment.getResources(),
            fragment.getActivity()
                .getAssets()).loadDrawable(path, 24);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext())
                .inflate(holderFactory.getLayoutId(), parent, false);

        RecyclerView.ViewHolder viewHolder = holderFactory.createViewHolder(v, this);
        // The cast requires every factory holder to implement ArchiveItemView; any other type
        // throws ClassCastException here.
        holders.add((ArchiveItemView) viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ArchiveItem item = issues.get(position);

        // A new controller is made on every bind, with the fragment as its selection listener, and
        // registered under this position.
        SelectionController controller = new SelectionController((ArchiveItemView) holder, fragment, item);
        selectionManager.register(controller, position);

        // The factory supplies this item's click actions, which the holder calls when the
        // controller does not consume a click.
        ArchiveItemActions actions = holderFactory.bindViewHolder(holder, item);
        ((ArchiveItemView) holder).bind(item, position, selectionMode, controller, actions);

        // the tag lets markSelected find the holder showing a given issue
        holder.itemView.setTag(item.getItem().getPublicationId() + "/" + item.getItem().getIssueId());
    }

    @Override
    public int getItemCount() {
        return issues.size();
    }

    public void refreshItem(int position) {
        notifyItemInserted(position);
    }

    public void resetAll() {
        // Views are rebound before the selection manager is reset.
        notifyDataSetChanged();
        selectionManager.reset();
    }

    public void clearSelection() {
        selectionManager.clear();
    }

    public int countSelected() {
        int sel = 0;
        for (ArchiveItem issue : issues) {
            // Null entries are skipped here, so they never count as selected.
            if (issue != null && issue.isSelected())
                sel++;
        }
        return sel;
    }

    public int toggleSelectAll() {
        // Selects every item unless all are already selected, in which case it clears them. For
        // example, with 3 of 5 selected, 3 != 5 gives check true and all 5 become selected; an
        // empty list gives 0 == 0, so check is false and nothing changes.
        boolean check = countSelected() != issues.size();
        for (ArchiveItem issue : issues) {
            issue.setSelected(check);
        }
        return selectionManager.selectAll(check);
    }

    public ArrayList<Issue> getSelectedIssues() {
        ArrayList<Issue> selection = new ArrayList<>();
        for (ArchiveItem issue : issues) {
            if (issue.isSelected())
                selection.add(issue.getItem());
        }
        return selection;
    }

    public void setItems(List<ArchiveItem> items) {
        // Only the reference is replaced and no change is notified, so the screen reflects the new
        // list only after a notify call such as resetAll.
        issues = items;
    }

    /*Interfejs konfiguracji dla holdera*/
    @Override
    public Drawable getPlaceholderDrawable() {
        return placeholder;
    }

    @Override
    public int getGrayColor() {
        return grayColor;
    }

    @Override
    public int getSpanCount() {
        return archiveHost.getSpanCount();
    }

    public void releaseHolders() {
        // Every holder created is released, then the list is cleared so later creates start from
        // empty.
        for (ArchiveItemView holder : holders)
            holder.releaseView();
        holders.clear();
    }

    public void markSelected(String pubId, String issueId) {
        // Built the same way as the tags set in onBindViewHolder, so pubId "p" and issueId "7"
        // match the holder tagged "p/7"; every other holder is unchecked.
        String itemTag = pubId + "/" + issueId;
        for (ArchiveItemView holder : holders) {
            holder.setChecked(TextUtils.equals(holder.getItemView().getTag()
                .toString(), itemTag));
        }
    }
}
