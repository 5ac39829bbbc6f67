/*
 * Turns each page view into one analytics call: track packs the issue id, publication id, page
 * number and event name into a string map and passes it to the injected tracker under the event
 * name "page".
 */
package com.ralsavia.reader.model;

import com.ralsavia.reader.analytics.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks the pages of an issue the user reads, as "page" events of the analytics.
 */
public class PageTracker {

    public enum Event {
        PAGE_SHOWN
    }

    private final AnalyticsTracker analytics;

    public PageTracker(AnalyticsTracker analytics) {
        this.analytics = analytics;
    }

    public void track(String issueId, String publicationId, int pageNumber, Event event) {
        Map<String, String> params = new HashMap<>();
        params.put("issueId", issueId);
        params.put("publicationId", publicationId);
        // Every value in the map is a String, so the page number goes as decimal text, for example
        // 12 becomes "12".
        params.put("page", String.valueOf(pageNumber));
        params.put("event", event.name());
        analytics.track("page", params);
    }
}
