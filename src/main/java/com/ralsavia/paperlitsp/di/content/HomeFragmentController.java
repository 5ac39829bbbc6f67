/*
 * Manages the home activity's screens as fragments stacked on the content view, and drives the
 * newsstand toolbar. attach must run first: it stores the activity that the other methods use and
 * registers a callback that makes each screen's background opaque, so the home below stays hidden.
 * Screens are added and pushed on the back stack under a tag, updated by tag through PayloadSink,
 * and popped one at a time by back. The current Screen survives recreation because saveState and
 * handleExtras use the same bundle key.
 */
package com.ralsavia.paperlitsp.di.content;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.util.helper.FragmentController;
import com.ralsavia.paperlitsp.util.helper.PayloadSink;

import java.util.List;

/**
 * The fragment controller of the home activity: screens go over its content, one per tag, and
 * back pops them in turn; the toolbar is the activity's newsstand toolbar.
 */
public class HomeFragmentController implements FragmentController {

    /**
     * Bundle key for the current Screen; saveState writes under it and handleExtras reads from it,
     * so both must keep using it.
     */
    private static final String SCREEN = "FragmentController.screen";

    /**
     * Null before attach and after release. In that state fragments() and setCurrentScreen with a
     * title throw NullPointerException, while the toolbar methods do nothing.
     */
    private FragmentActivity activity;
    /**
     * Fallback menu listener: setToolbarMenu uses it when given none, and setMenuItems always
     * installs it.
     */
    private Toolbar.OnMenuItemClickListener host;
    private Screen screen;

    /**
     * A screen over the content hides the home below it, whatever background its template gives it.
     */
    private final FragmentManager.FragmentLifecycleCallbacks screens = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
            // Only fragments in the content container qualify. A background that is missing or not
            // fully opaque, such as a translucent drawable, is replaced with the primary
            // background colour.
            if (f.getId() == android.R.id.content && (v.getBackground() == null || v.getBackground().getOpacity() != PixelFormat.OPAQUE)) {
                v.setBackgroundColor(ContextCompat.getColor(v.getContext(), R.color.primary_background_color_1));
            }
        }
    };

    @Override
    public void attach(Activity activity, Toolbar.OnMenuItemClickListener host) {
        this.activity = (FragmentActivity) activity;
        // Unregistering first stops a repeated attach, such as the one restoreFragments makes,
        // from adding the same callback twice.
        fragments().unregisterFragmentLifecycleCallbacks(screens);
        // false means not recursive, so child fragments nested inside a screen are not recoloured.
        fragments().registerFragmentLifecycleCallbacks(screens, false);
        // A null host keeps the earlier listener, so restoreFragments, which passes null, does not
        // drop it.
        if (host != null) {
            this.host = host;
        }
    }

    @Override
    public void release() {
        activity = null;
        host = null;
    }

    private FragmentManager fragments() {
        return activity.getSupportFragmentManager();
    }

    @Override
    public boolean isFragmentAdded(String tag) {
        return fragments().findFragmentByTag(tag) != null;
    }

    @Override
    public void addFragment(Fragment fragment, String tag) {
        // commitAllowingStateLoss lets a screen be added even after the activity has saved its
        // state; the transaction is then not part of the saved state.
        fragments().beginTransaction().add(android.R.id.content, fragment, tag).addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    @Override
    public void updateFragment(String tag, PayloadHandler payload) {
        Fragment fragment = fragments().findFragmentByTag(tag);
        // A fragment that is missing or does not accept payloads is skipped without error.
        if (fragment instanceof PayloadSink) {
            payload.apply((PayloadSink) fragment);
        }
    }

    @Override
    public void setCurrentScreen(Screen screen, String title, Uri logo, Menu menu) {
        this.screen = screen;
        if (title != null) {
            activity.setTitle(title);
        }
        if (logo != null) {
            setHeaderLogo(logo);
        }
    }

    private Toolbar toolbar() {
        // Null when detached or when the layout has no such toolbar, which turns the callers into
        // no-ops.
        return activity == null ? null : (Toolbar) activity.findViewById(R.id.native_home_activity_toolbar_newsstand_level);
    }

    @Override
    public void setHeaderLogo(Uri logo) {
        Toolbar toolbar = toolbar();
        if (toolbar != null && logo != null) {
            // createFromPath decodes the file at the URI's path and gives null if that fails,
            // which clears the logo.
            toolbar.setLogo(Drawable.createFromPath(logo.getPath()));
        }
    }

    @Override
    public void setToolbarMenu(Menu menu, Toolbar.OnMenuItemClickListener listener) {
        Toolbar toolbar = toolbar();
        if (toolbar != null) {
            toolbar.setOnMenuItemClickListener(listener != null ? listener : host);
        }
    }

    @Override
    public void clearMenuItems() {
        Toolbar toolbar = toolbar();
        if (toolbar != null) {
            toolbar.getMenu().clear();
        }
    }

    @Override
    public void setMenuItems(List<MenuItem> menuItems) {
        Toolbar toolbar = toolbar();
        if (toolbar != null) {
            // Clicks go to host whatever listener the source items had. The items are rebuilt in
            // the toolbar's own menu from group, id, order, title, icon and check state.
            toolbar.setOnMenuItemClickListener(host);
            Menu menu = toolbar.getMenu();
            menu.clear();
            for (MenuItem item : menuItems) {
                menu.add(item.getGroupId(), item.getItemId(), item.getOrder(), item.getTitle())
                        .setIcon(item.getIcon()).setCheckable(item.isCheckable()).setChecked(item.isChecked());
            }
        }
    }

    @Override
    public void restoreFragments(Activity activity) {
        // Reattaches to the recreated activity with a null host, so the stored host is kept.
        attach(activity, null);
    }

    @Override
    public void handleExtras(Bundle extras) {
        if (extras != null && extras.containsKey(SCREEN)) {
            screen = (Screen) extras.getSerializable(SCREEN);
        }
    }

    @Override
    public void saveState(Bundle outState) {
        outState.putSerializable(SCREEN, screen);
    }

    /**
     * Closes the screen on top, if any; false leaves back to the activity.
     */
    @Override
    public boolean handleBackPressed() {
        if (fragments().getBackStackEntryCount() > 0) {
            fragments().popBackStack();
            return true;
        }
        return false;
    }
}
