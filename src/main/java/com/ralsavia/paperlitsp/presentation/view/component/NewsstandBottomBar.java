package com.ralsavia.paperlitsp.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The bar at the bottom of a newsstand template.
 */
public class NewsstandBottomBar extends LinearLayout {

    public NewsstandBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
