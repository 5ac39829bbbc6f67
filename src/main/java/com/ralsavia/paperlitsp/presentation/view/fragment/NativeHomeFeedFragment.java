/*
 * A home tab that shows a feed for one channel inside native_home_feeds. The channel id comes from
 * the arguments in onCreateView, is saved in onSaveInstanceState and is restored in
 * onViewStateRestored. Because the restore step runs after onCreateView, a saved value overrides
 * the argument. setupViews places a FeedFragment for that channel under a fixed tag.
 * updateFeedChannel finds it again by that tag and switches its channel.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsavia.paperlitsp.R;

public final class NativeHomeFeedFragment extends HomeTabbedFragment
{
    private static final String CHANNEL_ID = "NativeHomeFeedFragment.channelId";
    private static final String FEED_FRAGMENT_TAG = "NativeHomeFeedFragment.feedFragment";

    /**
     * Defaults to 0 when no argument or saved value supplies it.
     */
    private int channelId;

    public final NativeHomeFeedFragment newInstance(int channelId)
    {
        NativeHomeFeedFragment fragment = new NativeHomeFeedFragment();
        Bundle args = new Bundle();
        // Stored under the same key that onCreateView reads and that onSaveInstanceState writes.
        args.putInt(CHANNEL_ID, channelId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        outState.putInt(CHANNEL_ID, channelId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null)
        {
            // Missing keys give 0. This replaces the value read from the arguments in
            // onCreateView.
            this.channelId = savedInstanceState.getInt(CHANNEL_ID, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.native_home_feeds, container, false);
        if (this.getArguments() != null)
        {
            Bundle arguments = this.getArguments();
            Integer argumentChannelId;
            if (arguments != null)
            {
                // getInt returns 0 when the arguments bundle has no channel id.
                argumentChannelId = arguments.getInt(CHANNEL_ID, 0);
            }
            else
            {
                argumentChannelId = null;
            }

            this.channelId = argumentChannelId;
        }

        return view;
    }

    @Override
    public int getTitleResId()
    {
        return R.string.sp_header_channels;
    }

    @Override
    public FeedType getFeedType()
    {
        return FeedType.HOME_FEED;
    }

    @Override
    public void setupViews()
    {
        // The feed is created with the current channelId and an empty string. When this runs
        // before onCreateView, channelId is still 0.
        Fragment fragment = FeedFragment.newInstance(this.channelId, "");
        if (fragment != null)
        {
            this.replaceFragment(R.id.feed_fragment_container, fragment, FEED_FRAGMENT_TAG);
        }
    }

    public final void updateFeedChannel(int channelId) {
        FragmentActivity activity = this.getActivity();
        Fragment fragment = null;
        if (activity != null)
        {
            // Searches the activity's support fragment manager, not this fragment's child manager.
            // When no fragment there carries FEED_FRAGMENT_TAG, the call does nothing.
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (fragmentManager != null)
            {
                fragment = fragmentManager.findFragmentByTag(FEED_FRAGMENT_TAG);
            }
        }

        if (fragment != null)
        {
            ((FeedFragment)fragment).setChannel(channelId, "");
        }
    }
}
