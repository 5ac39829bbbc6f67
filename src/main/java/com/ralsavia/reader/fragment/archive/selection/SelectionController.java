/*
 * Ties one item view to its BaseItem's selected flag. In edit mode a click flips the flag, updates
 * the holder's overlay and notifies the listener; onSelectionChanged(false) clears both flag and
 * overlay. The listener's isEditMode decides whether a click is consumed here or passed on to the
 * item's actions.
 */
package com.ralsavia.reader.fragment.archive.selection;

import android.view.View;

import com.ralsavia.reader.fragment.archive.BaseItem;
import com.ralsavia.reader.fragment.archive.adapter.ArchiveItemView;
import com.ralsavia.reader.fragment.archive.adapter.ArchiveSelection;

public class SelectionController implements SelectionHandler {

    private BaseItem selection;

    private ArchiveItemView holder;

    private ArchiveSelection.SelectionListener listener;

    public SelectionController(ArchiveItemView holder, ArchiveSelection.SelectionListener listener, BaseItem selection) {
        this.holder = holder;
        this.listener = listener;
        this.selection = selection;
    }

    public boolean onItemClick(View view) {
        if (listener.isEditMode()) {
            setSelected(!selection.isSelected());
            // True tells IssueViewHolder the click was consumed, so no item action runs.
            return true;
        }
        return false;
    }

    @Override
    public void setSelected(boolean check) {
        selection.setSelected(check);
        holder.setOverlayVisible(check);
        listener.onSelectionChanged();
    }

    @Override
    public void onSelectionChanged(boolean visible) {
        if (!visible) {
            holder.setOverlayVisible(false);
            // Also notifies the listener, even when the item was already unselected.
            setSelected(false);
        }
    }
}
