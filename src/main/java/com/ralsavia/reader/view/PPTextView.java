/*
 * A TextView that adds no behaviour of its own; layout inflation uses the two-argument
 * constructor, and code uses the one-argument one.
 */
package com.ralsavia.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's text view.
 */
public class PPTextView extends TextView {

    public PPTextView(Context context) {
        super(context);
    }

    public PPTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
