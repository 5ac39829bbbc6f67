/*
 * Swaps the fling axes: an upward fling (negative Y velocity) means next, and a downward one means
 * previous.
 */
package com.ralsavia.reader.fragment.panel;

/**
 * Swipes between panels stacked vertically.
 */
public class VerticalSwipeListener extends HorizontalSwipeListener {

    public VerticalSwipeListener(PanelFragment panel) {
        super(panel);
    }

    @Override
    protected boolean isVertical() {
        return true;
    }
}
