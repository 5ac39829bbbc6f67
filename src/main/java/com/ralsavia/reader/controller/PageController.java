package com.ralsavia.reader.controller;

import android.net.Uri;

import com.ralsavia.reader.PageViewHost;
import com.ralsavia.reader.model.PageTracker;
import com.ralsavia.reader.model.issue.PPAnnotation;

/**
 * The pages of the issue a reader shows, as its controls and page views see them. Positions and
 * indexes count from 0, page numbers from 1.
 */
public interface PageController {

    Object getPage(int index);

    Object getPageAt(int index);

    Uri getThumbnail(int index);

    /**
     * The picture at the page's proportions when the small one is not there.
     */
    Uri getThumbnailOrFallback(int index);

    Uri getThumbnailUri(int position);

    String getThumbnailName(int position);

    String getThumbnailLabel(int position);

    String getPageName(int position);

    String getPageLabel(int position);

    String getPageSubtitle(int position);

    String getPageGroupId(int indexOffset);

    int getPageCount();

    int getPageTotal();

    int toPageIndex(int position);

    boolean usesPageOrder();

    void goToPage(int index, boolean delay);

    int getCurrentPageNumber();

    int getPageIndex();

    void onPageScrolled(int pageNumber);

    void onPageEvent(PageTracker.Event event);

    void showAnnotation(PPAnnotation annotation, PageViewHost pageView);

    void setNavigationEnabled(boolean enabled);
}
