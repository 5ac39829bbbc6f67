package com.ralsavia.folioreader.bookmarks;

import com.ralsavia.reader.ReaderSession;
import com.ralsavia.reader.analytics.AnalyticsTracker;

/**
 * The bookmarks of the folio reader.
 */
public class Bookmarks {

    AnalyticsTracker analytics;
    ReaderSession session;
}
