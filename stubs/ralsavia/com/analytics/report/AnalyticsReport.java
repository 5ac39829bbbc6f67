package ralsavia.com.analytics.report;

/**
 * Stand-in for the analytics library's report, which can't be had here; the app only names the type.
 */
public class AnalyticsReport {
}
