/*
 * Entry points that fill the injected fields of shared reader objects: the activity, its list,
 * recycler, search and bookmarks fragments, panels, UI controller and single bookmarks. Each takes
 * an object that Android or the caller already built, so it must run before that object reads its
 * injected fields.
 */
package com.ralsavia.paperlitsp.di;

import com.ralsavia.readers.ListFragment;
import com.ralsavia.readers.Panel;
import com.ralsavia.readers.ReaderActivity;
import com.ralsavia.readers.RecyclerFragment;
import com.ralsavia.readers.bookmark.Bookmark;
import com.ralsavia.readers.bookmark.BookmarksFragment;
import com.ralsavia.readers.search.SearchFragment;
import com.ralsavia.readers.ui.UiController;

/**
 * Fills the reader activity, its fragments, panels, UI controller and bookmarks.
 */
public interface ReaderFragmentInjector {
    void injectBookmarksFragment(BookmarksFragment bookmarksFragment);

    void injectUi(UiController uiController);

    void injectReaderActivity(ReaderActivity readerActivity);

    void injectList(ListFragment listFragment);

    void injectPanel(Panel panel);

    void injectRecycler(RecyclerFragment recyclerFragment);

    void injectSearchFragment(SearchFragment searchFragment);

    void injectBookmark(Bookmark bookmark);
}
