package com.ralsavia.reader.fragment.transition;

import android.graphics.Rect;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

/**
 * Zooms slowly into an image that fits the frame, around the frame's centre.
 */
public class PortraitFitTransition extends HorizontalPanTransition {

    public PortraitFitTransition(ImageView imageView, int imageWidth, int imageHeight, Rect frame) {
        super(imageView, new ScaleAnimation(1f, 1.1f, 1f, 1.1f, frame.width() / 2f, frame.height() / 2f));
    }
}
