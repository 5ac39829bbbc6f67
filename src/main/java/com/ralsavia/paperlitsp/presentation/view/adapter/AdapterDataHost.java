package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ralsavia.paperlitsp.presentation.view.component.recyclerviewpager.RecyclerViewPagerAdapter;

/**
 * What an AdapterDelegate asks of its adapter: the items, with a null item for the row that shows
 * more are loading, and the holders of the real items.
 */
public interface AdapterDataHost {

    int getItemCount();

    Object getItem(int position);

    RecyclerView.ViewHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    /**
     * A pager adapter's holder for every row, or null for an adapter of plain rows.
     */
    RecyclerViewPagerAdapter.PagerViewHolder createPagerItemHolder(LayoutInflater inflater, ViewGroup parent);

    void bindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    void addLoadingItem();

    void removeItem(int position);

    void setItemListener(AdapterItemListener listener);
}
