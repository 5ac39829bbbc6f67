package com.ralsavia.reader.pdf.adapter;

import android.content.Context;

import com.ralsavia.reader.controller.PageController;

/**
 * The page thumbnails on a tablet: a sixth of the screen's height each.
 */
public class TabletPageAdapter extends PhonePageAdapter {

    private final int screenHeight;

    public TabletPageAdapter(Context context, PageController pages, int screenHeight) {
        super(context, pages);
        this.screenHeight = screenHeight;
    }

    @Override
    protected int getThumbnailHeight() {
        return screenHeight / 6;
    }
}
