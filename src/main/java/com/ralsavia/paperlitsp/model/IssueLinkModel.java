/*
 * An immutable table-of-contents link: five strings fixed at construction and read back through
 * getters.
 */
package com.ralsavia.paperlitsp.model;

/**
 * A link of an issue's table of contents.
 */
public class IssueLinkModel {

    private final String title;
    private final String linkType;
    private final String icon;
    private final String url;
    private final String type;

    /**
     * The constructor takes title, linkType, icon, url and type in that order and checks none of
     * them, so any may be null.
     */
    public IssueLinkModel(String title, String linkType, String icon, String url, String type) {
        this.title = title;
        this.linkType = linkType;
        this.icon = icon;
        this.url = url;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }
}
