/*
 * Hands the data string of an activity's launch intent to the LinkHandler given at construction,
 * and ignores an intent that is null or carries no data.
 */
package com.ralsavia.paperlitsp.domain;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.ralsavia.reader.navigation.LinkHandler;

/**
 * Runs the ralsavia:// link an activity was started with.
 */
public class DeepLinkRouter {

    private final LinkHandler linkHandler;

    public DeepLinkRouter(LinkHandler linkHandler) {
        this.linkHandler = linkHandler;
    }

    public void route(Activity activity, Intent intent) {
        if (intent != null && intent.getDataString() != null) {
            // The cast needs the activity to be a FragmentActivity, or it throws.
            linkHandler.handleLink((FragmentActivity) activity, intent.getDataString());
        }
    }
}
