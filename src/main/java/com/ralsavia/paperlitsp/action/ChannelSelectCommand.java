/*
 * Opens the channel whose numeric id is path segment 1 of the action. execute() points the
 * navigator at the activity and asks the listing controller for channels, with this object as
 * listener. onChannelsLoaded picks the channel with the matching id and shows it through the
 * navigator, or reports a failure in a toast through onError.
 */
package com.ralsavia.paperlitsp.action;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.ralsavia.paperlitcore.domain.Channel;
import com.ralsavia.paperlitcore.domain.ChannelList;
import com.ralsavia.paperlitcore.domain.error.ErrorResult;
import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.paperlitsp.domain.controller.ListingController;
import com.ralsavia.paperlitsp.domain.controller.ListingController.ChannelListener;
import com.ralsavia.reader.navigation.ReaderNavigator;

import java.util.List;

/**
 * To select and open the specified topic of the specified channel.
 */
public class ChannelSelectCommand extends Command implements ChannelListener {

    ReaderNavigator reader;

    ListingController listingController;
    
    /**
     * Segment 0 is not read by this class; segment 1 holds the channel id.
     */
    private final int channelIdIndex = 1;
    
    /**
     * With channelIdIndex at 1, this is 2, so any path longer than two segments counts as having
     * extra segments and is skipped.
     */
    private final int minChannelArgs = (channelIdIndex+1);
    
    ChannelSelectCommand(FragmentActivity activity, String action) {
        super(activity, action);

        ActionInjector.inject(this);
    }

    @Override
    public void execute() {
        reader.setActivity(activity);
        listingController.loadChannels(this, true);
    }

    private boolean hasExtraSegments() {
        List<String> pathSegments = getPathSegments();

        // An empty list gives false; otherwise the result is size > 2. For example, [channel, 7,
        // x] has three segments and is rejected.
        if (pathSegments.isEmpty()) {
            return false;
        } else {
            return (pathSegments.size() > minChannelArgs);
        }
    }
    
    private boolean hasChannelArg() {
        List<String> pathSegments = getPathSegments();

        if (pathSegments.isEmpty()) {
            return false;
        } else {
            return (pathSegments.size() > channelIdIndex);
        }
    }
    
    protected int getChannelId() {
        // Throws NumberFormatException for a non-numeric segment, which selectChannel catches. The
        // Integer is unboxed to int.
        return Integer.valueOf(getPathSegments().get(channelIdIndex));
    }

    @Override
    public void onChannelsLoaded(ChannelList channelList) {
        List<Channel> channels = channelList.getChannels();

        // Only paths of exactly two segments reach selectChannel. Zero, one, or more than two
        // segments show nothing.
        if (!hasExtraSegments()) {
            if (hasChannelArg()) {
                selectChannel(channels);
            }
        }
    }

    private void selectChannel(List<Channel> channels) {
        try {
            applyChannel(findChannel(channels));
        } catch (CommandException | NumberFormatException e) {
            onError(toError(e));
        }
    }

    private ErrorResult toError(final Exception e) {
        return new ErrorResult() {
            @Override
            public String getMessage() {
                return e.getMessage();
            }
        };
    }

    private Channel findChannel(List<Channel> channels) throws CommandException {
        int channelId = getChannelId();

        for (Channel channel : channels) {
            // Compares by int value, and the first channel with a matching id wins.
            if (channel.getId().intValue() == channelId) {
                return channel;
            }
        }

        throw new CommandException("Channel not found");
    }
    
    protected void applyChannel(Channel channel) {
        // getChannelId() parses the path segment again; it does not use channel.getId().
        reader.showChannel(activity, getChannelId(), channel.getName());
    }

    @Override
    public void onComplete() {
        // not used
    }

    @Override
    public void onError(ErrorResult errorResult) {
        Toast.makeText(activity, errorResult.getMessage(), Toast.LENGTH_LONG).show();
    }
}
