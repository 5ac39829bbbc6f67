package com.ralsavia.readers.ui;

import android.app.Activity;
import android.widget.BaseAdapter;

import com.ralsavia.reader.controller.PageController;
import com.ralsavia.reader.controller.ReaderUiController;

/**
 * The reader behind its controls: what they ask of it and tell it.
 */
public interface ReaderUiListener {

    void onUiEvent(UiEvent event);

    void onCloseRequested();

    void showMenu();

    void resetLayout();

    void clearSelection();

    void updateProgressBar();

    ReaderUiController getUiController();

    PageController getPageController();

    /**
     * The thumbnails of the pages.
     */
    BaseAdapter getAdapter();

    Activity getActivity();

    /**
     * The reader view shows a page, which may now be drawn.
     */
    void onViewReady();
}
