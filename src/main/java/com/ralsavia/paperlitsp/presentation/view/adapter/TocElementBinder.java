/*
 * Base for the binders that fill one table of contents row. The adapter's holder is passed in; the
 * image and click steps are shared, and subclasses decide only where the title and description
 * text go.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.ralsavia.paperlitsp.model.TocElement;

public abstract class TocElementBinder {

    void bindImage(TableOfContentsAdapter.TOCElementViewHolder holder, final TocElement element) {
        String imgUrl = element.getImageUrl();
        // Empty or null URLs hide the image; the container becomes INVISIBLE, not GONE, so the
        // text keeps the same position as in rows with images.
        if (!TextUtils.isEmpty(imgUrl)) {
            holder.elementImage.setImageURI(Uri.parse(imgUrl));
            holder.elementImage.setVisibility(View.VISIBLE);
            holder.imageViewContainer.setVisibility(View.VISIBLE);
        } else {
            holder.elementImage.setVisibility(View.GONE);
            holder.imageViewContainer.setVisibility(View.INVISIBLE);
        }
    }

    void bindClickListener(TableOfContentsAdapter.TOCElementViewHolder holder, final TocElement element,
                           final TableOfContentsAdapter.OnElementClickListener listener) {
        // Each bind replaces the previous listener; with a null listener, clicks are swallowed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onElementClick(element);
                }
            }
        });
    }

    /**
     * Position lets a subclass vary the layout per row.
     */
    abstract void bindText(TableOfContentsAdapter.TOCElementViewHolder holder, int position, TocElement element);

}
