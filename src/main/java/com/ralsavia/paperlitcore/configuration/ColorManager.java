package com.ralsavia.paperlitcore.configuration;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The app's live theme colours. Each key is the string resource id of a theme colour; a bound
 * view takes the colour the configuration gives that key now and whenever it changes: a view
 * as its background, a text view as its text colour, an image view as its tint.
 */
public interface ColorManager {

    void bindColor(int key, View view);

    void bindColor(int key, TextView view);

    void bindColor(int key, ImageView view);

    void bindColor(int key, ColorListener listener);

    /**
     * Drops the view's bindings, and those of the listeners made for it.
     */
    void unregisterView(View view);
}
