/*
 * View contract that receives the list of channels to display, on top of BaseView.
 */
package com.ralsavia.paperlitsp.presentation.view;

import com.ralsavia.paperlitcore.domain.Channel;

import java.util.List;

public interface ChannelListView extends BaseView {

    void showChannels(List<Channel> channels);

}
