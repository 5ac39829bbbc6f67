package com.ralsavia.folioreader;

import com.ralsavia.reader.analytics.AnalyticsTracker;

/**
 * Handles the folio reader's events.
 */
public class FolioHandler {

    AnalyticsTracker analytics;
}
