package com.ralsavia.paperlitsp.presentation.view.component.recyclerviewasymmetric;

import android.support.v7.widget.RecyclerView;

/**
 * An adapter whose items tell their spans on an AsymmetricRecyclerView.
 */
public abstract class AsymmetricRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract AsymmetricItem getAsymmetricItem(int position);
}
