/*
 * Lays table of contents entries out in alternating columns: even positions fill the left title
 * and description, odd positions the right ones. Image and click binding come unchanged from
 * TocElementBinder.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.view.View;

import com.ralsavia.paperlitsp.model.TocElement;

public class TocAlternatingBinder extends TocElementBinder {

    @Override
    public void bindText(TableOfContentsAdapter.TOCElementViewHolder holder, int position, TocElement element) {
        // All four views are hidden first, so a recycled holder never keeps the other side's text
        // visible.
        holder.elementTitleTextViewRight.setVisibility(View.GONE);
        holder.elementDescriptionTextViewRight.setVisibility(View.GONE);
        holder.elementTitleTextViewLeft.setVisibility(View.GONE);
        holder.elementDescriptionTextViewLeft.setVisibility(View.GONE);

        // Position 0 goes left, 1 right, 2 left, 3 right, and so on.
        if (isEvenPosition(position)) {
            holder.elementTitleTextViewLeft.setText(element.getTitle().toUpperCase());
            holder.elementTitleTextViewLeft.setVisibility(View.VISIBLE);
            holder.elementDescriptionTextViewLeft.setText(element.getDescription());
            holder.elementDescriptionTextViewLeft.setVisibility(View.VISIBLE);
        } else {
            holder.elementTitleTextViewRight.setText(element.getTitle().toUpperCase());
            holder.elementTitleTextViewRight.setVisibility(View.VISIBLE);
            holder.elementDescriptionTextViewRight.setText(element.getDescription());
            holder.elementDescriptionTextViewRight.setVisibility(View.VISIBLE);
        }
    }

    private boolean isEvenPosition(int position) {
        return position % 2 == 0;
    }

}
