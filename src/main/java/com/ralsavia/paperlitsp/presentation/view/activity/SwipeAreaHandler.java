package com.ralsavia.paperlitsp.presentation.view.activity;

/**
 * Turns on and off the strip at the screen's edge where a swipe opens the side menu.
 */
public interface SwipeAreaHandler {

    void enableSwipeArea();

    void disableSwipeArea();
}
