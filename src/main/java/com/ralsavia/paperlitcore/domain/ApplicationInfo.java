/*
 * Reads an app's name, bundle id and icon URL from its JSON through ConfigurationBase's string
 * lookup.
 */
package com.ralsavia.paperlitcore.domain;

import com.ralsavia.reader.util.ConfigurationBase;

/**
 * One of the publisher's apps.
 */
public class ApplicationInfo extends ConfigurationBase<ApplicationInfo> {

    public String getName() {
        return getString("name");
    }

    public String getBundleId() {
        return getString("bundleId");
    }

    public String getIconUrl() {
        return getString("iconUrl");
    }
}
