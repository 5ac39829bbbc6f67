/*
 * Handles a link by parsing it as a DeepLink and executing its command at once, returning whether
 * that succeeded.
 */
package com.ralsavia.paperlitsp.navigation;

import android.support.v4.app.FragmentActivity;

import com.ralsavia.reader.navigation.LinkHandler;

import java.net.URISyntaxException;

public class DeepLinkHandler implements LinkHandler {

    @Override
    public boolean handleLink(FragmentActivity activity, String url) {
        boolean handled;
        try {
            DeepLink.parse(activity, url).createCommand().execute();
            handled = true;
        } catch (URISyntaxException e) {
            e.printStackTrace();
            handled = false;
        }

        return handled;
    }
}
