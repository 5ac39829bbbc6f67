/*
 * A page view as reader code sees it: ReaderView.createPageView returns one, and
 * ReaderControls.bindPage ties it to an annotation.
 */
package com.ralsavia.reader;

import android.graphics.Rect;
import android.view.ViewParent;

import com.ralsavia.reader.model.issue.PPAnnotation;

public interface PageViewHost {
    void invalidate();

    void onPageChanged();

    ViewParent getParent();

    Rect getPageBounds(final PPAnnotation pageOverlay);
}
