/*
 * Supplies a ViewSwitcher, such as an ImageSwitcher, with a new image view each time it asks for a
 * child.
 */
package com.ralsavia.paperlitsp.presentation.view.component;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

/**
 * Makes the image views an image switcher shows, each filling it.
 */
public class ImageSwitcherFactory implements ViewSwitcher.ViewFactory {

    private final Context context;

    public ImageSwitcherFactory(Context context) {
        this.context = context;
    }

    @Override
    public View makeView() {
        ImageView image = new ImageView(context);
        // Centre crop fills the switcher's frame and cuts off the overflow; the FrameLayout params
        // match the switcher's FrameLayout base.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return image;
    }
}
