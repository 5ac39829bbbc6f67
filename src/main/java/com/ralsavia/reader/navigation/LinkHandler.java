package com.ralsavia.reader.navigation;

import android.support.v4.app.FragmentActivity;

/**
 * Handles a link followed in a reader; true when it was handled.
 */
public interface LinkHandler {
    boolean handleLink(FragmentActivity activity, String url);
}
