package com.ralsavia.reader.util;

/**
 * A menu item's link: the URL it opens and the name it is known by.
 */
public class MenuLink {

    private final String url;
    private final String name;

    public MenuLink(String url, String name) {
        this.url = url;
        this.name = name;
    }

    public String getUrl() {
        return url;
    }
}
