package com.ralsavia.reader.fragment.archive.adapter;

import android.graphics.drawable.Drawable;

/**
 * What an archive adapter gives its item holders.
 */
public interface AdapterConfig {
    Drawable getPlaceholderDrawable();

    int getGrayColor();

    int getSpanCount();
}
