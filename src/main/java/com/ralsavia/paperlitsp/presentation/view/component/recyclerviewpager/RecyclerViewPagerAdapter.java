/*
 * Hosts one fragment per RecyclerView row inside a FrameLayout with a generated id. When a row's
 * view attaches, createFragment is asked for a fragment, given any state saved for that position,
 * and that fragment replaces the container's content. When the view detaches, the fragment's state
 * is saved under its position and the fragment is removed. The states map is the only memory kept
 * across attach cycles, and it is keyed by adapter position.
 */
package com.ralsavia.paperlitsp.presentation.view.component.recyclerviewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A RecyclerView adapter whose rows are fragments: a row's fragment is made when the row comes on
 * screen and removed, its state kept, when it leaves.
 */
public abstract class RecyclerViewPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final FragmentManager fragmentManager;
    /**
     * Each detach overwrites the entry for its position; entries are not removed here.
     */
    private final SparseArray<Fragment.SavedState> states = new SparseArray<>();

    public RecyclerViewPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * The fragment of the row, given the state it left with; null for a row with none.
     */
    public abstract Fragment createFragment(int position, Fragment.SavedState savedState);

    public abstract void onFragmentInstantiated(int position, Fragment fragment);

    public abstract void onBindPagerViewHolder(PagerViewHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreatePagerViewHolder(parent, viewType);
    }

    public PagerViewHolder onCreatePagerViewHolder(ViewGroup parent, int viewType) {
        FrameLayout container = new FrameLayout(parent.getContext());
        // A unique id is needed because the fragment transactions target the container by its view
        // id.
        container.setId(View.generateViewId());
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new PagerViewHolder(container);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindPagerViewHolder((PagerViewHolder) holder, position);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        PagerViewHolder pagerHolder = (PagerViewHolder) holder;
        int position = holder.getAdapterPosition();
        // For a position that has never detached, states.get returns null, so the first showing
        // starts without saved state.
        Fragment fragment = createFragment(position, states.get(position));
        if (fragment != null) {
            // commitAllowingStateLoss lets this run even after the host has saved its state, where
            // commit would throw.
            fragmentManager.beginTransaction().replace(holder.itemView.getId(), fragment).commitAllowingStateLoss();
            pagerHolder.fragment = fragment;
            pagerHolder.position = position;
            onFragmentInstantiated(position, fragment);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        PagerViewHolder pagerHolder = (PagerViewHolder) holder;
        if (pagerHolder.fragment != null) {
            // Only an added fragment can have its state saved; otherwise the earlier state for
            // that position stays.
            if (pagerHolder.fragment.isAdded()) {
                states.put(pagerHolder.position, fragmentManager.saveFragmentInstanceState(pagerHolder.fragment));
            }
            fragmentManager.beginTransaction().remove(pagerHolder.fragment).commitAllowingStateLoss();
            pagerHolder.fragment = null;
        }
    }

    public static class PagerViewHolder extends RecyclerView.ViewHolder {
        Fragment fragment;
        int position;

        public PagerViewHolder(View itemView) {
            super(itemView);
        }
    }
}
