/*
 * Subscribes to the app's tint controller when inflated. Whenever the tint changes, it recolours
 * the title, the navigation icon, the overflow icon and each menu item's icon.
 */
package com.ralsavia.paperlitsp.presentation.view.component;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Menu;

import com.ralsavia.paperlitsp.SPApplication;
import com.ralsavia.reader.model.TintController;

/**
 * The home's toolbar: its title and icons take the app's tint.
 */
public class CustomToolbar extends Toolbar implements TintController.TintListener {

    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        SPApplication.getGraph().tintController().addListener(this);
    }

    @Override
    public void onTintChanged(int color) {
        setTitleTextColor(color);
        tint(getNavigationIcon(), color);
        tint(getOverflowIcon(), color);
        Menu menu = getMenu();
        // Only items in the menu at the time of the change are tinted; items added later wait for
        // the next change.
        for (int i = 0; i < menu.size(); i++) {
            tint(menu.getItem(i).getIcon(), color);
        }
    }

    private void tint(Drawable drawable, int color) {
        if (drawable != null) {
            // mutate gives this drawable its own state, so the filter does not spread to other
            // users of the same resource; SRC_IN keeps the icon's shape and fills it with the
            // colour.
            drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
