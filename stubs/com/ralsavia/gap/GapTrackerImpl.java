package com.ralsavia.gap;

import com.ralsavia.reader.tracking.GapTracker;

/**
 * Stand-in for the gap tracking library's tracker, which can't be had here: it tracks nothing.
 */
public class GapTrackerImpl implements GapTracker {
}
