/*
 * Places each entry's uppercased title and description in the right-hand views only, leaving
 * visibility as the layout sets it.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import com.ralsavia.paperlitsp.model.TocElement;

public class TocRightBinder extends TocElementBinder {

    @Override
    public void bindText(TableOfContentsAdapter.TOCElementViewHolder holder, int position, TocElement element) {
        holder.elementTitleTextViewRight.setText(element.getTitle().toUpperCase());
        holder.elementDescriptionTextViewRight.setText(element.getDescription());
    }

}
