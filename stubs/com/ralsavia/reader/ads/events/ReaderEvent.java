package com.ralsavia.reader.ads.events;

import android.app.Activity;

/**
 * Stand-in for the ad network's events to a reader (see com.ralsavia.reader.ads.AdBanner); the
 * stand-in sends none.
 */
public interface ReaderEvent {
    void handle(Activity activity);
}
