/*
 * Lets a RecyclerView adapter share one paging scheme with its data host. View types depend on
 * whether an item is null and where it sits, holders come from the host unless the row is a
 * loading row, and binding skips loading rows. While resumed, a scroll listener watches for the
 * last real item to come into view. It then appends a null loading item through the host, notifies
 * the adapter and asks the item listener for the next page. The host must return null from getItem
 * for the loading row, because that null both picks the progress row and stops a second loading
 * row being added.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * Gives a null item a progress row and the first item view type 2; when the list, resumed, is
 * scrolled to a last item that is not loading, it adds the loading item and asks for more.
 */
public class AdapterDelegateImpl implements AdapterDelegate {

    static final int VIEW_TYPE_ITEM = 0;
    static final int VIEW_TYPE_LOADING = 1;
    static final int VIEW_TYPE_FIRST = 2;

    private final RecyclerView recyclerView;
    private final AdapterDataHost dataHost;
    private AdapterItemListener itemListener;

    /**
     * Example: with 5 real items, last is 4. When position 4 is the last one visible, a loading
     * item goes in at 5 and onLoadMore runs. On later scrolls getItem(5) is null, so nothing more
     * is added until the host removes that row.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            final int last = dataHost.getItemCount() - 1;
            RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
            // Only LinearLayoutManager and its subclasses can trigger loading; any other layout
            // manager never asks for more.
            if (itemListener != null && last >= 0 && dataHost.getItem(last) != null
                    && layoutManager instanceof LinearLayoutManager
                    && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() == last) {
                // The list may not change in a scroll callback.
                view.post(() -> {
                    dataHost.addLoadingItem();
                    // The position was fixed when the scroll was seen, before the posted block
                    // ran.
                    recyclerView.getAdapter().notifyItemInserted(last + 1);
                    itemListener.onLoadMore();
                });
            }
        }
    };

    public AdapterDelegateImpl(Context context, RecyclerView recyclerView, AdapterDataHost dataHost,
                               AdapterLifecycleHost lifecycleHost) {
        this.recyclerView = recyclerView;
        this.dataHost = dataHost;
    }

    @Override
    public int getItemViewType(int position) {
        // A null item is always the loading row, even at position 0; only a real item at position
        // 0 gets the first-item type.
        if (dataHost.getItem(position) == null) {
            return VIEW_TYPE_LOADING;
        }
        return position == 0 ? VIEW_TYPE_FIRST : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // When the host gives a pager holder, it is used for every view type, the loading row
        // included.
        RecyclerView.ViewHolder holder = dataHost.createPagerItemHolder(inflater, parent);
        if (holder == null && viewType == VIEW_TYPE_LOADING) {
            holder = new LoadingViewHolder(new ProgressBar(parent.getContext()));
        }
        return holder != null ? holder : dataHost.createItemViewHolder(inflater, parent, viewType);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loading rows have nothing to bind; pager holders and item holders both go to the host.
        if (!(holder instanceof LoadingViewHolder)) {
            dataHost.bindItemViewHolder(holder, position);
        }
    }

    @Override
    public void setItemListener(AdapterItemListener listener) {
        this.itemListener = listener;
    }

    @Override
    public void onResume() {
        // The listener is attached only between onResume and onPause, so no more pages are asked
        // for while paused.
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onPause() {
        recyclerView.removeOnScrollListener(scrollListener);
    }

    private static class LoadingViewHolder extends RecyclerView.ViewHolder {
        LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }
}
