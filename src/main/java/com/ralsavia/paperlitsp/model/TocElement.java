/*
 * Immutable holder for one table-of-contents entry, with its title, description, image URL and
 * page number. All four are fixed by the constructor, and each has a getter.
 */
package com.ralsavia.paperlitsp.model;

/**
 * One entry of an issue's table of contents.
 */
public class TocElement {

    private final String title;
    private final String description;
    private final String imageUrl;
    /**
     * The page number the entry points to; the class does not check its range.
     */
    private final int page;

    public TocElement(String title, String description, String imageUrl, int page) {
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.page = page;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getPage() {
        return page;
    }
}
