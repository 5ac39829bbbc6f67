/*
 * Lays a RecyclerView out as a three-column grid in which each cell takes the column span its
 * adapter item reports. Setting an adapter also installs a new grid layout manager, so the adapter
 * must be an AsymmetricRecyclerAdapter, or the cast in the span lookup throws ClassCastException.
 */
package com.ralsavia.paperlitsp.presentation.view.component.recyclerviewasymmetric;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A grid of three columns in which each item of an AsymmetricRecyclerAdapter takes its column
 * span.
 */
public class AsymmetricRecyclerView extends RecyclerView {

    private static final int COLUMNS = 3;

    public AsymmetricRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(final Adapter adapter) {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), COLUMNS);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Spans above three are clamped, so an item with a span of 5 takes 3 columns.
                return Math.min(COLUMNS, ((AsymmetricRecyclerAdapter<?>) adapter).getAsymmetricItem(position).getColumnSpan());
            }
        });
        setLayoutManager(layoutManager);
        super.setAdapter(adapter);
    }
}
