package com.ralsavia.reader.util;

import android.content.res.Resources;
import android.view.View;

import com.ralsavia.reader.model.AppConfig;

/**
 * Lays the darkening colour of the panels over a view.
 */
public class ViewDarkener {

    /**
     * The colour is the setting of the key, or the colour resource when it is not set.
     */
    public void apply(Resources resources, String configKey, int colorRes, View view) {
        view.setBackgroundColor(AppPaths.parseColor(AppConfig.getInstance().getString(configKey), resources.getColor(colorRes)));
    }
}
