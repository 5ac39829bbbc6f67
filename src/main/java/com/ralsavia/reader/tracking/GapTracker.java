package com.ralsavia.reader.tracking;

/**
 * The tracker the application module provides for the gap reports.
 */
public interface GapTracker {
}
