package com.ralsavia.reader.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * The splash image shown until the intro's first slide is ready.
 */
public class PPSplashScreenImageView extends ImageView {

    public PPSplashScreenImageView(Context context) {
        super(context);
    }

    public boolean isDisplayed() {
        return getVisibility() == View.VISIBLE && getParent() != null;
    }

    public void dismiss() {
        setVisibility(View.GONE);
    }

    public void updateLayout() {
        requestLayout();
    }
}
