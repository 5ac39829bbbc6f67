package com.ralsavia.paperlitsp.presentation.view.component;

import android.graphics.Paint;
import android.widget.TextView;

import com.ralsavia.paperlitcore.ui.helper.ButtonHelper;

/**
 * A text that acts as a button shows as a link while it is shown.
 */
public class TextViewButtonHelper implements ButtonHelper {

    private final TextView textView;

    public TextViewButtonHelper(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void update() {
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }
}
