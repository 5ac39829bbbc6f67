/*
 * Returns the user to the newsstand in a way that depends on the hosting activity, and records a
 * newsstand screen view on every execute. In the home activity it resets navigation and shows
 * home; in the reader activity it removes two tagged fragments and finishes the activity; any
 * other activity gets only the tracking call.
 */
package com.ralsavia.paperlitsp.action;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.paperlitsp.presentation.view.activity.PPNativeHomeActivity;
import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.navigation.ReaderNavigator;
import com.ralsavia.readers.ReaderActivity;

import javax.inject.Inject;

public class NewsstandAction extends Command {

    @Inject
    ReaderNavigator reader;
    @Inject
    AnalyticsTracker tracker;


    public NewsstandAction(FragmentActivity activity, String action) {
        super(activity, action);
        ActionInjector.inject(this);
    }


    @Override
    public void execute() {
        // The home check runs first, so an activity that is both types takes the home branch.
        if (activity instanceof PPNativeHomeActivity) {
            reader.resetNavigation(activity);
            reader.showHome(activity);
        } else if (activity instanceof ReaderActivity) {
            removeFeedFragments();
            activity.finish();
        }

        tracker.trackScreen("newsstand");
    }


    private void removeFeedFragments() {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        removeFragment(fragmentManager, "FeedFragment.FragmentContainer");
        removeFragment(fragmentManager, "WebContentLiveFragment.TAG");
    }


    private void removeFragment(FragmentManager fragmentManager, String tag) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        // A tag with no fragment is skipped; commitAllowingStateLoss lets the removal run even
        // after the activity's state was saved, though the removal can then be lost when that
        // state is restored.
        if (fragment != null) {
            fragmentManager
                    .beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss();
        }
    }

}
