/*
 * Text view that marks itself selected when tapped and shows the selection as bold text. Every
 * click listener set on it is wrapped, so the caller's listener runs first and selection follows.
 * Selecting one view never clears any other.
 */
package com.ralsavia.paperlitsp.presentation.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public final class SelectableTextView extends TextView {
    public SelectableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // This listener goes through the overridden setOnClickListener, so a tap selects even if
        // no listener is set later. A later setOnClickListener replaces it with a new wrapper.
        setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                SelectableTextView.this.setSelected(true);
            }
        });
    }

    public SelectableTextView(Context context) {
        this(context, null, 0);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The typeface always follows the selected state, including when a caller deselects from
        // outside, as clearSelection does.
        setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    @Override
    public void setOnClickListener(final OnClickListener clickListener) {
        super.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                OnClickListener onClickListener = clickListener;
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
                SelectableTextView.this.setSelected(true);
            }
        });
    }
}
