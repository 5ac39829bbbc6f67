package com.ralsavia.paperlitcore.configuration;

import com.ralsavia.reader.util.ConfigurationBase;

/**
 * A page of web content the configuration names, such as the terms of use.
 */
public class ConfigItem extends ConfigurationBase<ConfigItem> {

    public String getKey() {
        return getString("key");
    }

    public String getTitle() {
        return getString("title");
    }

    public String getUrl() {
        return getString("url");
    }
}
