package com.ralsavia.reader.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * Stand-in for the ad network (see AdBanner): a banner that shows nothing.
 */
public class DefaultAdBanner implements AdBanner {

    @Override
    public void show(Activity activity, RelativeLayout root, String url, int width, int height, int margin,
                     int padding, int refresh, int interval, String backgroundColor, int verticalMargin) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }
}
