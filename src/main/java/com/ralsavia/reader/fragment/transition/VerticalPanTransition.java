package com.ralsavia.reader.fragment.transition;

import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 * Pans an image taller than the frame from its top edge to its bottom edge.
 */
public class VerticalPanTransition extends HorizontalPanTransition {

    public VerticalPanTransition(ImageView imageView, int imageHeight, int frameHeight) {
        super(imageView, new TranslateAnimation(0, 0, 0, Math.min(0, frameHeight - imageHeight)));
    }
}
