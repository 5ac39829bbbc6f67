package com.ralsavia.reader.model;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.ralsavia.reader.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The tint of the app's bars: the bars that listen take each new tint, and the icons made here
 * are drawn in it.
 */
public class TintController {

    public interface TintListener {
        void onTintChanged(int color);
    }

    private final Set<TintListener> listeners = Collections.newSetFromMap(new WeakHashMap<TintListener, Boolean>());
    private int tintColor;

    public TintController(Context context) {
        tintColor = ContextCompat.getColor(context, R.color.primary_tint_color_1);
    }

    public synchronized void setTintColor(int color) {
        tintColor = color;
        for (TintListener listener : new ArrayList<>(listeners)) {
            listener.onTintChanged(color);
        }
    }

    /**
     * The listener takes the tint now and on each change; it is held weakly.
     */
    public synchronized void addListener(TintListener listener) {
        listeners.add(listener);
        listener.onTintChanged(tintColor);
    }

    public Drawable getTintedDrawable(Context context, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes).mutate();
        drawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        return drawable;
    }
}
