/*
 * Operations of the view that lays out an issue's pages. It maps screen points to page numbers and
 * annotations, and reports page rectangles, offsets, size and zoom. It zooms in, out or back to
 * the default, scrolls or snaps to a page, and creates page views. One calculateZoom form works
 * from an unzoomed page rectangle and the other from a zoom factor for a given page.
 */
package com.ralsavia.reader;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.ViewGroup;

import com.ralsavia.reader.model.issue.PPAnnotation;
import com.ralsavia.reader.model.issue.PPIssue;

public interface ReaderView {
    void clear();

    boolean isZoomEnabled();

    void setSnapToPageOnLayoutChanged(int pageNumber);

    void update();

    RectF getPageRect(int page);

    int getPageAt(float x, float y);

    void requestLayout();

    int getPageForPoint(PointF point);

    PointF getOffset();

    void setIssue(PPIssue issue, int pageNumber);

    PageViewHost createPageView(ViewGroup parent, PointF offset);

    float calculateZoom(RectF pageRectUnzoomed, boolean zoomHorizontal, boolean fitMode);

    PointF calculateOffset(PointF offsetUnzoomed, boolean zoomMode, boolean zoomHorizontal, int pageNumber);

    float getZoom();

    void zoomOut();

    int getHeight();

    int getPageNumber();

    float calculateZoom(float zoomFactor, boolean fitMode, int pageNumber);

    boolean isScrolling();

    int getWidth();

    void onLayoutChanged();

    void zoomIn();

    void setBottomBannerHeight(int height);

    PPAnnotation getAnnotationAt(PointF pointF);

    void resetZoom();

    void scrollToPage(int pageNumber, boolean animate);
}
