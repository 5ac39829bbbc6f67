/*
 * Gives a channel's id and name from its JSON; the id is -1 when absent.
 */
package com.ralsavia.paperlitcore.domain;

import com.ralsavia.reader.util.ConfigurationBase;

/**
 * A channel of feed entries.
 */
public class Channel extends ConfigurationBase<Channel> {

    public Integer getId() {
        return getInt("id", -1);
    }

    public String getName() {
        return getString("name");
    }
}
