/*
 * Stand-in for the ResideMenu library (com.specyci:residemenu), which can't be had: a side menu laid over
 * the activity's content that lists its items and opens and closes when asked. It has no swipe gestures
 * and no animation; the views it is told to ignore are only kept.
 */
package com.special.ResideMenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ResideMenu extends FrameLayout {

    public static final int DIRECTION_LEFT = 0;

    private final LinearLayout itemsLayout;
    private final List<View> ignoredViews = new ArrayList<>();

    public ResideMenu(Context context) {
        super(context);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        itemsLayout.setBackgroundColor(Color.DKGRAY);
        addView(itemsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        setVisibility(GONE);
    }

    public void attachToActivity(Activity activity) {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenuItems(List<ResideMenuItem> items, int direction) {
        itemsLayout.removeAllViews();
        for (ResideMenuItem item : items) {
            itemsLayout.addView(item);
        }
    }

    public void addIgnoredView(View view) {
        ignoredViews.add(view);
    }

    public void openMenu(int direction) {
        setVisibility(VISIBLE);
        bringToFront();
    }

    public void closeMenu() {
        setVisibility(GONE);
    }

    public boolean isOpened() {
        return getVisibility() == VISIBLE;
    }
}
