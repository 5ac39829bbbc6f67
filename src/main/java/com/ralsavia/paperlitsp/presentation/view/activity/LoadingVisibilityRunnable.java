package com.ralsavia.paperlitsp.presentation.view.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows or hides the loading overlay on the UI thread; once hidden (GONE) the overlay is taken out
 * of the screen for good, which tells the activity that loading has ended.
 */
public class LoadingVisibilityRunnable implements Runnable {

    private final FrameLayout loadingLayout;
    private final Activity activity;
    private final int visibility;

    public LoadingVisibilityRunnable(FrameLayout loadingLayout, Activity activity, int visibility) {
        this.loadingLayout = loadingLayout;
        this.activity = activity;
        this.visibility = visibility;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        loadingLayout.setVisibility(visibility);
        if (visibility == View.GONE && loadingLayout.getParent() != null) {
            ((ViewGroup) loadingLayout.getParent()).removeView(loadingLayout);
        }
    }
}
