package com.ralsavia.paperlitsp.common.callback;

import android.view.View;

import com.ralsavia.paperlitcore.configuration.ColorListener;

/**
 * A colour listener made for one view (or none): unregistering the view drops it too.
 */
public abstract class ColorChangeCallback implements ColorListener {

    private final View view;

    public ColorChangeCallback(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
