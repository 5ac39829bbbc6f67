package com.ralsavia.reader.fragment.transition;

import android.view.animation.Animation;

/**
 * How an intro image moves while it is shown.
 */
public interface ImageTransition {
    Animation getAnimation();

    void start();
}
