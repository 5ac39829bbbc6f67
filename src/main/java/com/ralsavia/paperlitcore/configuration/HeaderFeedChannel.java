package com.ralsavia.paperlitcore.configuration;

import com.ralsavia.reader.util.ConfigurationBase;

/**
 * A feed channel of the home's feed tab, as the configuration names it.
 */
public class HeaderFeedChannel extends ConfigurationBase<HeaderFeedChannel> {

    public int getId() {
        return getInt("id", -1);
    }
}
