package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * The part of a paged adapter that its adapters share: view types, holders and loading more.
 */
public interface AdapterDelegate extends AdapterLifecycleHost {

    int getItemViewType(int position);

    RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType);

    void bindViewHolder(RecyclerView.ViewHolder holder, int position);

    void setItemListener(AdapterItemListener listener);
}
