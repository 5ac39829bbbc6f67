/*
 * Static shortcuts to ContextCompat for colours and drawables by resource id, and to View's
 * background setters; nothing is kept between calls.
 */
package com.ralsavia.reader.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class ColorUtils {

    /**
     * Gives the resolved colour as a packed ARGB int, not the resource id passed in.
     */
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static android.graphics.drawable.Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    public static void setBackground(android.view.View view, android.graphics.drawable.Drawable background) {
        view.setBackground(background);
    }

    public static void setBackgroundResource(android.view.View view, int backgroundRes) {
        view.setBackgroundResource(backgroundRes);
    }
}
