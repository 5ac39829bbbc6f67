package com.ralsavia.paperlitsp.util.helper;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import java.util.List;

/**
 * Adds the app's screens over the home activity, keeps its toolbar and hands new content to the
 * screens already shown.
 */
public interface FragmentController {

    enum Screen {
        FEED, BOOKMARKS, WEBCONTENT
    }

    /**
     * New content for a screen that is shown already.
     */
    interface PayloadHandler {
        void apply(PayloadSink sink);
    }

    void attach(Activity activity, Toolbar.OnMenuItemClickListener host);

    void release();

    boolean isFragmentAdded(String tag);

    void addFragment(Fragment fragment, String tag);

    void updateFragment(String tag, PayloadHandler payload);

    void setCurrentScreen(Screen screen, String title, Uri logo, Menu menu);

    void setHeaderLogo(Uri logo);

    void setToolbarMenu(Menu menu, Toolbar.OnMenuItemClickListener listener);

    void clearMenuItems();

    void setMenuItems(List<MenuItem> menuItems);

    void restoreFragments(Activity activity);

    void handleExtras(Bundle extras);

    void saveState(Bundle outState);

    boolean handleBackPressed();
}
