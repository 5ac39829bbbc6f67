package com.ralsavia.search;

import android.graphics.Rect;
import android.net.Uri;

import java.util.List;

/**
 * A page where the text searched for was found: a piece of its text (the hits may be marked
 * <mark>…</mark>), the hits' rectangles in page coordinates, its 1-based page number and its
 * thumbnail.
 */
public class SearchResult {

    private final String text;
    private final String query;
    private final List<Rect> rects;
    private int pageNumber;
    private Uri thumbnailUri;

    public SearchResult(String text, String query, List<Rect> rects) {
        this.text = text;
        this.query = query;
        this.rects = rects;
    }

    public String getText() {
        return text;
    }

    public String getQuery() {
        return query;
    }

    public List<Rect> getRects() {
        return rects;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public Uri getThumbnailUri() {
        return thumbnailUri;
    }

    public void setThumbnailUri(Uri thumbnailUri) {
        this.thumbnailUri = thumbnailUri;
    }
}
