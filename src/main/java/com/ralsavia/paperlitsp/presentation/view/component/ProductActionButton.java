package com.ralsavia.paperlitsp.presentation.view.component;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * An issue item's action button.
 */
public class ProductActionButton extends AppCompatTextView {

    public ProductActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An empty label keeps the button's text.
     */
    public void setTextLabel(String label) {
        if (!TextUtils.isEmpty(label)) {
            setText(label);
        }
    }
}
