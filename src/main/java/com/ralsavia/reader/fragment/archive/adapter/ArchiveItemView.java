/*
 * Contract between ArchiveAdapter and its item holders: bind fills a holder from a BaseItem with
 * its position, selection mode, controller and actions, while the other methods toggle the overlay
 * or check mark, expose the root view and free resources.
 */
package com.ralsavia.reader.fragment.archive.adapter;

import android.view.View;

import com.ralsavia.reader.fragment.archive.BaseItem;
import com.ralsavia.reader.fragment.archive.selection.SelectionController;

public interface ArchiveItemView<T> {

    void releaseView();

    View getItemView();

    void bind(BaseItem<T> item,
               int position,
               boolean selectionMode,
               SelectionController selectionListener,
               ArchiveItemActions actions);

    void setOverlayVisible(boolean visible);

    void setChecked(boolean checked);
}
