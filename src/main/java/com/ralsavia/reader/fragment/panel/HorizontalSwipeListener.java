package com.ralsavia.reader.fragment.panel;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns a fling along the panels' axis into a move to the next or the previous panel, which the
 * panel tells its activity.
 */
public class HorizontalSwipeListener extends GestureDetector.SimpleOnGestureListener {

    private final PanelFragment panel;

    public HorizontalSwipeListener(PanelFragment panel) {
        this.panel = panel;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float along = isVertical() ? velocityY : velocityX;
        float across = isVertical() ? velocityX : velocityY;
        if (Math.abs(along) <= Math.abs(across)) {
            return false;
        }
        panel.notifyState(along < 0 ? "swipeNext" : "swipePrevious");
        return true;
    }

    protected boolean isVertical() {
        return false;
    }
}
