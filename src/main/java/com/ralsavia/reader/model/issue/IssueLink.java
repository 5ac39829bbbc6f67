/*
 * Reads one table-of-contents entry's fields by key from the data its ConfigurationBase holds;
 * each getter returns getString of a fixed key, with no parsing or defaults of its own.
 */
package com.ralsavia.reader.model.issue;

import com.ralsavia.reader.util.ConfigurationBase;

/**
 * One entry of an issue's table of contents.
 */
public class IssueLink extends ConfigurationBase<IssueLink> {

    public String getLinkType() {
        return getString("linkType");
    }

    public String getTitle() {
        return getString("title");
    }

    public String getIcon() {
        return getString("icon");
    }

    public String getUrl() {
        return getString("url");
    }

    public String getType() {
        return getString("type");
    }
}
