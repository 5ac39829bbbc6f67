/*
 * Holds three collaborators that PageAdapterMembersInjector fills; it has no behavior of its own.
 */
package com.ralsavia.folioreader.view.page;

import com.ralsavia.reader.ReaderSession;
import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.bookmark.BookmarkStore;

/**
 * Hands the folio reader its pages.
 */
public class PageAdapter {

    ReaderSession session;
    AnalyticsTracker analytics;
    BookmarkStore bookmarkStore;
}
