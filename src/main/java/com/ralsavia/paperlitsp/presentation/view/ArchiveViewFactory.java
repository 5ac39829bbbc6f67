/*
 * Supplies archive list rows: a layout id to inflate, a holder built from the inflated view and an
 * AdapterConfig, and the binding of a Bookmark, which returns that row's ArchiveItemActions.
 */
package com.ralsavia.paperlitsp.presentation.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralsavia.reader.fragment.archive.adapter.AdapterConfig;
import com.ralsavia.reader.fragment.archive.adapter.ArchiveItemActions;
import com.ralsavia.reader.model.bookmark.Bookmark;

public interface ArchiveViewFactory {

    int getLayoutId();

    RecyclerView.ViewHolder createViewHolder(View itemView, AdapterConfig config);

    ArchiveItemActions bindViewHolder(RecyclerView.ViewHolder holder, Bookmark item);
}
