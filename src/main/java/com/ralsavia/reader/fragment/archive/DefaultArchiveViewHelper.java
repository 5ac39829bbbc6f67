/*
 * An ArchiveHost that lays the list out as a grid, with a GridLayoutManager built on the activity.
 */
package com.ralsavia.reader.fragment.archive;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ralsavia.reader.ActivityTracker;
import com.ralsavia.reader.util.AppPaths;

/**
 * Lays the archive out as a grid of covers: two columns on phones, four on tablets.
 */
public class DefaultArchiveViewHelper implements ArchiveHost {

    private final Activity activity;

    public DefaultArchiveViewHelper(Activity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // A new manager is built on each call, and it takes the span count at that moment.
        return new GridLayoutManager(activity, getSpanCount());
    }

    @Override
    public int getSpanCount() {
        // Any display type other than phone gets four columns, tablet or not.
        return AppPaths.getDisplayType(activity) == ActivityTracker.DisplayType.DISPLAY_PHONE ? 2 : 4;
    }

    @Override
    public void release() {
    }
}
