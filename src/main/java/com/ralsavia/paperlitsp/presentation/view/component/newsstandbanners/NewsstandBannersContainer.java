/*
 * A plain FrameLayout placeholder that adds no behavior of its own; layout inflation uses its
 * two-argument constructor.
 */
package com.ralsavia.paperlitsp.presentation.view.component.newsstandbanners;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The banners' place in a newsstand template.
 */
public class NewsstandBannersContainer extends FrameLayout {

    public NewsstandBannersContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
