/*
 * Handles a back action by branching on the concrete type of the hosting activity. A
 * ReaderActivity closes its panel, an HpubReaderBase is told to go back, and a
 * PPNativeHomeActivity returns to the home view unless a visible feed-details fragment is found.
 * Any other activity makes execute() do nothing.
 */
package com.ralsavia.paperlitsp.action;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ralsavia.hpubreader.app.ui.reader.HpubReaderBase;
import com.ralsavia.paperlitsp.presentation.view.activity.BaseActivity;
import com.ralsavia.paperlitsp.presentation.view.activity.PPNativeHomeActivity;
import com.ralsavia.reader.panel.ReaderPanel;
import com.ralsavia.readers.ReaderActivity;

/**
 * To navigate backwards into the app context.
 */
public class BackNavigationCommand extends Command {

    BackNavigationCommand(FragmentActivity activity, String action) {
        super(activity, action);
    }

    @Override
    public void execute() {
        navigateBack();
    }

    private void navigateBack() {
        // The checks run in this order, so an activity that matches more than one type takes the
        // first branch that matches.
        if (activity instanceof ReaderActivity) {
            closeReaderPanel();
        } else if (activity instanceof HpubReaderBase) {
            showHpubPanel();
        } else if (activity instanceof PPNativeHomeActivity) {
            // When the feed details fragment is visible, nothing happens here.
            if (!hasFeedDetailsFragment()) {
                openHomeFragment();
            }
        }
    }

    private void closeReaderPanel() {
        ReaderPanel panel = ((ReaderActivity) activity).getPanel();
        if (panel != null) {
            panel.close();
        }
    }
    
    private void showHpubPanel() {
        ((HpubReaderBase) activity).goBack();
    }
    
    /**
     * The activity must be a BaseActivity as well as a PPNativeHomeActivity, or the first cast
     * throws ClassCastException.
     */
    private void openHomeFragment() {
        ((BaseActivity) activity).showHome();
        ((PPNativeHomeActivity) activity).setNavigationVisibility(View.GONE);
    }
    
    private boolean hasFeedDetailsFragment() {
        // A fragment that is found but not visible counts as absent, so the home view is still
        // shown.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("FeedDetailsFragment.Fragment");

        return fragment != null && fragment.isVisible();
    }
    
}
