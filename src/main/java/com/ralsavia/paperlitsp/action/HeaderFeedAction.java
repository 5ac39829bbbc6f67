package com.ralsavia.paperlitsp.action;

import android.support.v4.app.FragmentActivity;

import com.ralsavia.paperlitcore.domain.Channel;

/**
 * The channel is not shown in execute. It appears in applyChannel once the controller loads it.
 */
public final class HeaderFeedAction extends ChannelSelectCommand {

    public HeaderFeedAction(FragmentActivity activity, String action) {
        super(activity, action);
    }


    @Override
    public void execute() {
        reader.resetNavigation(activity);
        listingController.loadChannels(this, true);
    }


    @Override
    protected void applyChannel(Channel channel) {
        // Ignores the passed channel and uses getChannelId instead.
        this.reader.showChannel(this.activity, getChannelId(), channel.getName());
    }
}
