package ralsavia.com.analytics;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ralsavia.com.analytics.event.AnalyticsEvent;

/**
 * Stand-in for the analytics library's session, which can't be had here: it keeps the events sent
 * through it, for tests to read.
 */
public class AnalyticsSession {

    private static final List<AnalyticsEvent> events = new CopyOnWriteArrayList<>();

    public void send(AnalyticsEvent event) {
        events.add(event);
    }

    /**
     * For tests only: the events sent so far, oldest first.
     */
    public static List<AnalyticsEvent> getEvents() {
        return events;
    }
}
