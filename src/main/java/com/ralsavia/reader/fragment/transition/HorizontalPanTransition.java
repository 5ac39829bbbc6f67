package com.ralsavia.reader.fragment.transition;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 * Pans an image wider than the frame from its left edge to its right edge.
 */
public class HorizontalPanTransition implements ImageTransition {

    static final long DURATION = 6000;

    private final ImageView imageView;
    private final Animation animation;

    public HorizontalPanTransition(ImageView imageView, int imageWidth, int frameWidth) {
        this(imageView, new TranslateAnimation(0, Math.min(0, frameWidth - imageWidth), 0, 0));
    }

    HorizontalPanTransition(ImageView imageView, Animation animation) {
        this.imageView = imageView;
        this.animation = animation;
        animation.setDuration(DURATION);
        animation.setFillAfter(true);
    }

    @Override
    public Animation getAnimation() {
        return animation;
    }

    /**
     * The image fills the size it was given.
     */
    @Override
    public void start() {
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }
}
