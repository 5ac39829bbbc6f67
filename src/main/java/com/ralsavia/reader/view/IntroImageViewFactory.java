/*
 * Supplies a ViewSwitcher with plain ImageViews built on the stored context; each makeView call
 * returns a new, empty view, which the switcher then owns.
 */
package com.ralsavia.reader.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

/**
 * Makes the image views the intro's switcher alternates between.
 */
public class IntroImageViewFactory implements ViewSwitcher.ViewFactory {

    private final Context context;

    public IntroImageViewFactory(Context context) {
        this.context = context;
    }

    @Override
    public View makeView() {
        return new ImageView(context);
    }
}
