package com.ralsavia.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text view of the intro's titles and captions.
 */
public class PPTextView2 extends TextView {

    public PPTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
