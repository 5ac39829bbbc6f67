package com.ralsavia.reader.fragment.archive.adapter;

import android.util.SparseArray;

import com.ralsavia.reader.fragment.archive.selection.SelectionController;

/**
 * The selection controllers of the rows bound, one per position.
 */
public class ArchiveSelection {

    /**
     * The screen that hosts the archive list: whether it is in edit mode, and hearing of
     * selection changes.
     */
    public interface SelectionListener {
        boolean isEditMode();

        void onSelectionChanged();
    }

    private final SparseArray<SelectionController> controllers = new SparseArray<>();
    private final SelectionListener listener;

    public ArchiveSelection(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * A later controller for the same position replaces the earlier one.
     */
    public void register(SelectionController controller, int position) {
        controllers.put(position, controller);
    }

    /**
     * Deselects every row bound.
     */
    public void clear() {
        for (int i = 0; i < controllers.size(); i++) {
            controllers.valueAt(i).onSelectionChanged(false);
        }
    }

    /**
     * Forgets the rows bound.
     */
    public void reset() {
        controllers.clear();
    }

    /**
     * Selects or deselects every row bound; returns how many rows that was.
     */
    public int selectAll(boolean selected) {
        for (int i = 0; i < controllers.size(); i++) {
            controllers.valueAt(i).setSelected(selected);
        }
        listener.onSelectionChanged();
        return controllers.size();
    }
}
