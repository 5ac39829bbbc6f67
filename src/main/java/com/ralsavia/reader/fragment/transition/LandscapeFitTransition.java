package com.ralsavia.reader.fragment.transition;

import android.graphics.Rect;
import android.widget.ImageView;

/**
 * The fit transition of a wide image on a landscape screen.
 */
public class LandscapeFitTransition extends PortraitFitTransition {

    public LandscapeFitTransition(ImageView imageView, int imageWidth, int imageHeight, Rect frame) {
        super(imageView, imageWidth, imageHeight, frame);
    }
}
