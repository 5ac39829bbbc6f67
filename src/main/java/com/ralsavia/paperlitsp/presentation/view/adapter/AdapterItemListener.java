package com.ralsavia.paperlitsp.presentation.view.adapter;

/**
 * Told when the list was scrolled to its last item, so that the next page is loaded.
 */
public interface AdapterItemListener {

    void onLoadMore();
}
