package com.ralsavia.reader.controller;

import android.content.res.Configuration;

/**
 * The controls of a reader around its pages: toolbar, progress, thumbnails and panels.
 */
public interface ReaderUiController {

    enum ReaderType {
        TYPE_PDF
    }

    void setLoading(boolean loading);

    void updateIssue(String publicationId, String issueId);

    void setReady();

    void setPageTitle(String title);

    void refreshControls();

    void showControls();

    void hideControls();

    boolean isAnimating();

    void stopAnimation();

    /**
     * Closes what the controls show over the pages; false when they show nothing.
     */
    boolean consumeBack();

    void configChanged(Configuration configuration);

    void resetLayout();

    boolean isMenuVisible();

    void showMenu();

    void updateProgress(int progress, float megabytes);

    void setBookmarkPage(int pageNumber);

    void showBookmarks();

    void showSearch();

    void showEdit();

    void showToc();

    void showThumbnails();
}
