/*
 * Lets the embedding code supply the archive list's item layout, view holders, holder binding and
 * the ArchiveHost that provides a layout manager. When no factory is set, ArchiveFragment falls
 * back to a default helper.
 */
package com.ralsavia.reader.fragment.archive;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralsavia.reader.fragment.archive.adapter.AdapterConfig;
import com.ralsavia.reader.fragment.archive.adapter.ArchiveItemActions;

public interface ArchiveViewFactory{

    int getLayoutId();

    RecyclerView.ViewHolder createViewHolder(
            View view,
            AdapterConfig data);


    ArchiveItemActions bindViewHolder(
            final RecyclerView.ViewHolder holder,
            ArchiveItem item);

    ArchiveHost createViewHelper();

}
