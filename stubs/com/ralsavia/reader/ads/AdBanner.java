package com.ralsavia.reader.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * Stand-in for the ad network's banner, which can't be had: a banner shown at the foot of a
 * reader.
 */
public interface AdBanner {

    void show(Activity activity, RelativeLayout root, String url, int width, int height, int margin, int padding,
              int refresh, int interval, String backgroundColor, int verticalMargin);

    void onResume(Activity activity);

    void onStop(Activity activity);
}
