/*
 * Lists an issue's page thumbnails with their labels, one row per page, taking the count, the
 * item, the thumbnail file and the label from the page controller by position. Rows are recycled.
 * Only a newly inflated row gets its image height, from getThumbnailHeight, which
 * TabletPageAdapter overrides. Every call then sets the row's image and label again.
 */
package com.ralsavia.reader.pdf.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsavia.reader.controller.PageController;
import com.ralsavia.reader.pdf.R;

/**
 * The thumbnails of an issue's pages with their labels, at the size of a phone's screen. The
 * page controller gives the files of the thumbnails in storage; one not there yet shows blank.
 */
public class PhonePageAdapter extends BaseAdapter {

    private final Context context;
    private final PageController pages;

    public PhonePageAdapter(Context context, PageController pages) {
        this.context = context;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.getPageTotal();
    }

    @Override
    public Object getItem(int position) {
        return pages.getPageAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow page order.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.reader_thumbnail, parent, false);
            // The height is set only once, at inflation, so recycled rows keep it.
            view.findViewById(R.id.reader_thumbnail_image).getLayoutParams().height = getThumbnailHeight();
        }
        // A null Uri sets a null drawable, which blanks a recycled row that still shows another
        // page's image.
        Uri thumbnail = pages.getThumbnailUri(position);
        ((ImageView) view.findViewById(R.id.reader_thumbnail_image))
                .setImageDrawable(thumbnail != null ? Drawable.createFromPath(thumbnail.getPath()) : null);
        ((TextView) view.findViewById(R.id.reader_thumbnail_label)).setText(pages.getThumbnailLabel(position));
        return view;
    }

    protected int getThumbnailHeight() {
        return context.getResources().getDimensionPixelSize(R.dimen.reader_thumbnail_height);
    }
}
