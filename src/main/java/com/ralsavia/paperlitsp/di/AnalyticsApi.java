package com.ralsavia.paperlitsp.di;

import ralsavia.com.analytics.AnalyticsSession;
import ralsavia.com.analytics.event.AnalyticsEvent;
import ralsavia.com.analytics.report.AnalyticsReport;

/**
 * Fills the members of the analytics library's objects.
 */
public interface AnalyticsApi {

    void injectEvent(AnalyticsEvent event);

    void injectSession(AnalyticsSession session);

    void injectReport(AnalyticsReport report);
}
