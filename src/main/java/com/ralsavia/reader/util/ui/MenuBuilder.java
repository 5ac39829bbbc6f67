package com.ralsavia.reader.util.ui;

import android.app.Activity;
import android.util.SparseArray;
import android.view.Menu;

import com.ralsavia.reader.model.AppConfig;
import com.ralsavia.reader.util.MenuLink;

/**
 * Fills a reader's options menu from the configuration; gives each item's link by item id.
 */
public interface MenuBuilder {
    SparseArray<MenuLink> buildMenu(Menu menu, AppConfig appConfig, Activity readerActivity, String jsonFileName,
                                    int targetWidth, int targetHeight, int contentHeight, boolean sharedModel);
}
