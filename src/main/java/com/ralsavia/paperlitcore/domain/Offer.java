package com.ralsavia.paperlitcore.domain;

import android.graphics.Color;

import com.ralsavia.reader.util.ConfigurationBase;

/**
 * The best offer of a store product, shown as a ribbon on the paywall.
 */
public class Offer extends ConfigurationBase<Offer> {

    public boolean isActive() {
        return Boolean.TRUE.equals(getObject("active"));
    }

    public String getText() {
        return getString("text");
    }

    public int getTextColor() {
        return Color.parseColor(getString("textColor"));
    }

    public int getBackgroundColor() {
        return Color.parseColor(getString("backgroundColor"));
    }

    public int getRibbonColor() {
        return Color.parseColor(getString("ribbonColor"));
    }
}
