/*
 * Holds one file of an issue as fixed values: its URL, its size in bytes, and the run of
 * numberOfPages pages that begins at startPage.
 */
package com.ralsavia.reader.model;

/**
 * One file of an issue and the range of pages it holds.
 */
public class IssuePart {

    private final String url;
    private final int startPage;
    private final int numberOfPages;
    /**
     * An int, so one file's size cannot go past Integer.MAX_VALUE bytes, about 2 GB.
     */
    private final int sizeInBytes;

    public IssuePart(String url, int startPage, int numberOfPages, int sizeInBytes) {
        this.url = url;
        this.startPage = startPage;
        this.numberOfPages = numberOfPages;
        this.sizeInBytes = sizeInBytes;
    }

    public String getUrl() {
        return url;
    }

    public int getStartPage() {
        return startPage;
    }

    public int getNumberOfPages() {
        return numberOfPages;
    }

    public int getSizeInBytes() {
        return sizeInBytes;
    }
}
