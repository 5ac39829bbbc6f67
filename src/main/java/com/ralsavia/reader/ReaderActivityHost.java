/*
 * Extends ReaderSession with resources, assets, system services, the search engine, the open
 * issue, the reader view and the activity state. It also adds title, reload and options-menu
 * calls.
 */
package com.ralsavia.reader;

import android.content.res.AssetManager;
import android.content.res.Resources;

import com.ralsavia.reader.model.issue.PPIssue;
import com.ralsavia.reader.state.ActivityState;
import com.ralsavia.search.SearchEngine;

public interface ReaderActivityHost extends ReaderSession {
    Resources getResources();

    void setTitle(final String text);

    AssetManager getAssets();

    Object getSystemService(final String name);

    SearchEngine getSearchEngine();

    void reload();

    PPIssue getIssue();

    void invalidateOptionsMenu();

    ReaderView getReaderView();

    ActivityState getActivityState();
}
