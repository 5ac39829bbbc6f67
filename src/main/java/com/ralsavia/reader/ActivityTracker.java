package com.ralsavia.reader;

/**
 * Knows the screen the app runs on.
 */
public class ActivityTracker {

    public enum ScreenType {
        DISPLAY_PHONE, DISPLAY_TABLET
    }
}
