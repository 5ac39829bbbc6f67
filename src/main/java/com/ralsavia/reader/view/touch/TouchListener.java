package com.ralsavia.reader.view.touch;

import android.view.MotionEvent;

/**
 * Hears every touch event a view receives.
 */
public interface TouchListener {
    void onTouchEvent(MotionEvent event);
}
