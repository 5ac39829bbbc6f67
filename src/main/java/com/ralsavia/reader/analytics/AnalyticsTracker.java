/*
 * Turns the app's analytics calls into named events with string parameters and sends each one
 * through a single AnalyticsSession owned by this tracker. Every method that sends ends in
 * track(String, Map): the typed methods build a parameter map, single-value calls put their value
 * under "value", and the purchase methods share one helper. start and stop keep a time in this
 * object, so a duration covers the time since the last start on the same tracker.
 */
package com.ralsavia.reader.analytics;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import ralsavia.com.analytics.AnalyticsSession;
import ralsavia.com.analytics.event.AnalyticsEvent;

/**
 * The app's analytics: hands each event, with its parameters, to the analytics library's session.
 */
public class AnalyticsTracker {

    private final AnalyticsSession session = new AnalyticsSession();

    /**
     * All the other tracking methods end here, with one event per call.
     */
    public void track(String eventName, Map<String, String> params) {
        session.send(new AnalyticsEvent(eventName, params));
    }

    /**
     * A screen the user opened, by its path, such as "reader/daily/d1".
     */
    public void trackScreen(String screen) {
        // Sent as the event "screen" with the path under "value", so "reader/daily/d1" gives
        // {value=reader/daily/d1}.
        track("screen", screen);
    }

    /**
     * A search in an issue.
     */
    public void trackSearch(String publicationId, String issueId, String query) {
        Map<String, String> params = new HashMap<>();
        params.put("publicationId", publicationId);
        params.put("issueId", issueId);
        params.put("query", query);
        track("search", params);
    }

    /**
     * An event with a single parameter, "value".
     */
    public void track(String eventName, String value) {
        // singletonMap gives a one-entry map that cannot be changed afterwards.
        track(eventName, Collections.singletonMap("value", value));
    }

    /**
     * A product the user was shown for sale, in the issue of this file.
     */
    public void trackProductView(String productId, String name, String type, String filename) {
        Map<String, String> params = new HashMap<>();
        params.put("productId", productId);
        params.put("name", name);
        params.put("type", type);
        params.put("filename", filename);
        track("productView", params);
    }

    /**
     * A purchase the user started.
     */
    public void trackPurchase(String productId, String name, String type, String price, String currency,
                              String filename) {
        Map<String, String> params = new HashMap<>();
        params.put("productId", productId);
        params.put("name", name);
        params.put("type", type);
        params.put("price", price);
        params.put("currency", currency);
        params.put("filename", filename);
        track("purchase", params);
    }

    public void trackSubscriptionPurchase(String productId, String sourceId, String type, String price,
                                          String currency, String transactionId) {
        // Same parameters as trackInAppPurchase except "source", sent under the event name
        // "subscriptionPurchase".
        track("subscriptionPurchase", purchase(productId, sourceId, type, price, currency, transactionId));
    }

    public void trackInAppPurchase(String productId, String sourceId, String type, String price,
                                   String currency, String transactionId, String source) {
        // The helper returns a new HashMap each time, so adding "source" here changes only this
        // event's parameters.
        Map<String, String> params = purchase(productId, sourceId, type, price, currency, transactionId);
        params.put("source", source);
        track("inAppPurchase", params);
    }

    private static Map<String, String> purchase(String productId, String sourceId, String type, String price,
                                                String currency, String transactionId) {
        // HashMap takes null values, so a missing id or price is stored here as a null entry
        // rather than failing.
        Map<String, String> params = new HashMap<>();
        params.put("productId", productId);
        params.put("sourceId", sourceId);
        params.put("type", type);
        params.put("price", price);
        params.put("currency", currency);
        params.put("transactionId", transactionId);
        return params;
    }

    private long startTime;

    /**
     * Starts timing what is on screen, such as the intro; stop tracks, as "duration", the
     * milliseconds since.
     */
    public void start() {
        startTime = System.currentTimeMillis();
    }

    public void stop() {
        // The duration is the milliseconds since the last start, sent as a string: a start at 1000
        // and a stop at 3500 give the value "2500". stop does not reset startTime, so a second
        // stop measures from the same start.
        track("duration", String.valueOf(System.currentTimeMillis() - startTime));
    }

    /**
     * An event of a category: the category is the event's name, the action its value.
     */
    public void trackEvent(String category, String action) {
        track(category, action);
    }

    public void trackArticleView(String publicationId, String issueId, int page, String issueName,
                                 String publicationName, String url) {
        Map<String, String> params = new HashMap<>();
        params.put("publicationId", publicationId);
        params.put("issueId", issueId);
        // The page number is sent as text, so 7 becomes "7", since every parameter is a string.
        params.put("page", String.valueOf(page));
        params.put("issueName", issueName);
        params.put("publicationName", publicationName);
        params.put("url", url);
        track("articleView", params);
    }

    public void trackArticleListened(com.ralsavia.reader.model.issue.PPIssue issue, int articleNumber) {
        Map<String, String> params = new HashMap<>();
        // A null issue still sends the event, with null publication and issue ids and only the
        // article number set.
        params.put("publicationId", issue == null ? null : issue.getPublicationId());
        params.put("issueId", issue == null ? null : issue.getIssueId());
        params.put("article", String.valueOf(articleNumber));
        track("articleListened", params);
    }
}
