package com.ralsavia.paperlitcore.configuration;

/**
 * Hears a theme colour: the configured value, a colour string.
 */
public interface ColorListener {

    void onColorChanged(Object value);
}
