package com.ralsavia.paperlitsp.action;

import android.support.v4.app.FragmentActivity;

import com.ralsavia.paperlitcore.domain.Channel;
import com.ralsavia.paperlitsp.domain.controller.ListingController;
import com.ralsavia.reader.navigation.ReaderNavigator;

/**
 * The channel is not shown in execute. It appears in applyChannel once the presenter loads it.
 */
public final class HeaderFeedAction extends ChannelSelectCommand {

    public HeaderFeedAction(FragmentActivity activity, String action) {
        super(activity, action);
    }


    @Override
    public void execute() {
        ReaderNavigator navigator = this.reader;
        navigator.resetNavigation(this.activity);
        ListingController presenter = this.channelPresenter;
        presenter.loadChannels(this, true);
    }


    @Override
    protected void applyChannel(Channel channel) {
        // Ignores the passed channel and uses getChannelId instead.
        this.reader.showChannel(this.activity, getChannelId(), channel.getName());
    }
}
