/*
 * Supplies an archive list's layout manager and column count, with optional setup and a release
 * step.
 */
package com.ralsavia.reader.fragment.archive;

import android.support.v7.widget.RecyclerView;

/**
 * Lays an archive list out.
 */
public interface ArchiveHost {

    default void prepare() {
    }

    RecyclerView.LayoutManager getLayoutManager();

    int getSpanCount();

    void release();
}
