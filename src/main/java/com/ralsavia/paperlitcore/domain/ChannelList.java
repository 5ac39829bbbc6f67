/*
 * Turns the items array into Channel objects, each parsed from its element's JSON text.
 */
package com.ralsavia.paperlitcore.domain;

import com.ralsavia.reader.util.ConfigurationBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * The channels of the app, in the server's order.
 */
public class ChannelList extends ConfigurationBase<ChannelList> {

    public List<Channel> getChannels() {
        List<Channel> channels = new ArrayList<Channel>();
        Object items = getObject("items");
        // Without an items array the list is empty. Each call builds a new list.
        if (items instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) items).length(); i++) {
                channels.add(new Channel().parseJson(((JSONArray) items).optString(i)));
            }
        }
        return channels;
    }
}
