package com.ralsavia.reader.pdf;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ralsavia.reader.ActivityTracker;
import com.ralsavia.reader.PageViewHost;
import com.ralsavia.reader.ReaderView;
import com.ralsavia.reader.activity.PPInterstitialAdActivity;
import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.controller.PageController;
import com.ralsavia.reader.model.PageTracker;
import com.ralsavia.reader.model.issue.PPAnnotation;
import com.ralsavia.reader.model.issue.PPIssue;
import com.ralsavia.reader.navigation.LinkHandler;
import com.ralsavia.reader.pdf.gesture.DoubleFingerTouchListener;
import com.ralsavia.reader.pdf.gesture.PageGestureDetector;
import com.ralsavia.readers.ReaderActivity;
import com.ralsavia.readers.ui.ReaderUiListener;

/**
 * The pages of a PDF issue side by side, one page view each, child i for page i + 1. It shows one
 * page at a time, or two in landscape; zooming scales the pages around a point and the offset
 * moves them. Taps, double taps and flings go to a PageGestureDetector, two-finger gestures to a
 * DoubleFingerTouchListener. The activity is told of each page shown, as PageController and
 * ReaderUiListener.
 */
public class PPReaderView extends ViewGroup implements ReaderView {

    private static final float MAX_ZOOM = 4f;

    LinkHandler linkHandler;
    AnalyticsTracker analytics;

    private final GestureDetector gestureDetector;
    private final DoubleFingerTouchListener doubleFingerListener;
    private PPIssue issue;
    private int pageNumber = -1;
    private float zoom = 1f;
    private final PointF offset = new PointF();
    private int snapPage;
    private int bannerHeight;
    private boolean pinching;
    private float span;
    private float pinchStartSpan;
    private float pinchStartZoom = 1f;

    public PPReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        PdfInjectors.inject(this);
        // The taps on the pages write to the app's state; the object graph makes it before a page shows.
        com.ralsavia.paperlitsp.SPApplication.getGraph().applicationState();
        gestureDetector = new GestureDetector(context, new PageGestureDetector(this));
        doubleFingerListener = new DoubleFingerTouchListener(this);
    }

    // Issue and pages

    /**
     * Shows the issue from the page, one page view for each of its pages.
     */
    @Override
    public void setIssue(PPIssue issue, int pageNumber) {
        resetPages();
        this.issue = issue;
        for (int number = 1; number <= issue.getPageCount(); number++) {
            addView(new PdfPageView(getContext(), issue.getPage(number), ((ReaderActivity) getContext()).getDocumentEngine()));
        }
        scrollToPage(pageNumber, false);
    }

    public PPIssue getIssue() {
        return issue;
    }

    public void resetPages() {
        removeAllViews();
        issue = null;
        pageNumber = -1;
    }

    @Override
    public void clear() {
        resetPages();
    }

    /**
     * The page shown, from 1; -1 while there is none.
     */
    @Override
    public int getPageNumber() {
        return pageNumber;
    }

    /**
     * Shows the page at zoom 1, a number past either end showing the first or last page; the
     * activity hears of it when the page changes.
     */
    @Override
    public void scrollToPage(int number, boolean animate) {
        if (getChildCount() == 0) {
            return;
        }
        number = Math.max(1, Math.min(number, getChildCount()));
        zoom = 1f;
        offset.set(-(number - 1) * getPageWidth(), 0);
        requestLayout();
        if (number != pageNumber) {
            pageNumber = number;
            PageTimer.stop();
            PageTimer.start();
            PageController pages = (PageController) getContext();
            pages.onPageScrolled(number);
            pages.onPageEvent(PageTracker.Event.PAGE_SHOWN);
            ((ReaderUiListener) getContext()).onViewReady();
            ((ReaderUiListener) getContext()).updateProgressBar();
            ((ReaderActivity) getContext()).refreshUi();
        }
    }

    /**
     * Two pages side by side, in landscape.
     */
    public boolean isDoublePage() {
        return getMeasuredWidth() > getMeasuredHeight() && getChildCount() > 1;
    }

    public int getPageNumberOf(PdfPageView pageView) {
        return pageView != null ? pageView.getPage().getNumber() : -1;
    }

    @Override
    public int getPageForPoint(PointF point) {
        PdfPageView pageView = findChildAt(this, point);
        return pageView != null ? getPageNumberOf(pageView) : pageNumber;
    }

    @Override
    public int getPageAt(float x, float y) {
        return getPageForPoint(new PointF(x, y));
    }

    /**
     * The page view at the point of the parent; null when there is none.
     */
    public PdfPageView findChildAt(ViewGroup parent, PointF point) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof PdfPageView && point.x >= child.getLeft() && point.x < child.getRight()
                    && point.y >= child.getTop() && point.y < child.getBottom()) {
                return (PdfPageView) child;
            }
        }
        return null;
    }

    @Override
    public PPAnnotation getAnnotationAt(PointF point) {
        PdfPageView pageView = findChildAt(this, point);
        return pageView != null ? pageView.getAnnotationAt(point.x - pageView.getLeft(), point.y - pageView.getTop()) : null;
    }

    @Override
    public RectF getPageRect(int page) {
        View child = getChildAt(page - 1);
        return child != null ? new RectF(child.getLeft(), child.getTop(), child.getRight(), child.getBottom()) : null;
    }

    @Override
    public PageViewHost createPageView(ViewGroup parent, PointF offset) {
        return findChildAt(parent, offset);
    }

    /**
     * Takes the search results off the pages.
     */
    public void clearSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            ((PdfPageView) getChildAt(i)).getPage().clearSearches();
            getChildAt(i).invalidate();
        }
    }

    // Zoom and offset

    @Override
    public float getZoom() {
        return zoom;
    }

    public float getMaxZoom() {
        return MAX_ZOOM;
    }

    public boolean isZoomed() {
        return zoom > 1f;
    }

    @Override
    public boolean isZoomEnabled() {
        return true;
    }

    /**
     * Zooms around the middle of the view. The pages move at once; the animation is left out.
     */
    public void zoomTo(float level, boolean animate, int duration) {
        zoomTo(level, new PointF(getWidth() / 2f, getHeight() / 2f), animate, duration);
    }

    /**
     * Zooms keeping the point where it is; at zoom 1 the page shown is back in place.
     */
    public void zoomTo(float level, PointF focus, boolean animate, int duration) {
        level = calculateZoom(level, false, pageNumber);
        if (level == 1f) {
            scrollToPage(pageNumber, animate);
            return;
        }
        offset.set(focus.x - (focus.x - offset.x) * level / zoom, focus.y - (focus.y - offset.y) * level / zoom);
        zoom = level;
        requestLayout();
    }

    public void pinchZoom(float level, PointF focus) {
        zoomTo(level, focus, false, 0);
    }

    /**
     * Zooms so the rectangle of the view fills its width, its top at the top of the view.
     */
    public void zoomToRect(RectF rect, boolean fit, boolean animate) {
        float level = calculateZoom(zoom * getWidth() / rect.width(), fit, pageNumber);
        float x = (rect.centerX() - offset.x) / zoom;
        float y = (rect.top - offset.y) / zoom;
        zoom = level;
        offset.set(getWidth() / 2f - x * level, -y * level);
        requestLayout();
    }

    @Override
    public float calculateZoom(RectF pageRectUnzoomed, boolean zoomHorizontal, boolean fitMode) {
        return calculateZoom(zoomHorizontal ? getWidth() / pageRectUnzoomed.width() : getHeight() / pageRectUnzoomed.height(),
                fitMode, pageNumber);
    }

    /**
     * The zoom factor within 1 and the largest zoom.
     */
    @Override
    public float calculateZoom(float zoomFactor, boolean fitMode, int pageNumber) {
        return Math.max(1f, Math.min(MAX_ZOOM, zoomFactor));
    }

    @Override
    public PointF calculateOffset(PointF offsetUnzoomed, boolean zoomMode, boolean zoomHorizontal, int pageNumber) {
        return new PointF(offsetUnzoomed.x * zoom, offsetUnzoomed.y * zoom);
    }

    @Override
    public void zoomIn() {
        zoomTo(zoom * 2, true, 200);
    }

    @Override
    public void zoomOut() {
        zoomTo(zoom / 2, true, 200);
    }

    @Override
    public void resetZoom() {
        zoomTo(1f, false, 0);
    }

    @Override
    public PointF getOffset() {
        return new PointF(offset.x, offset.y);
    }

    public void scrollToOffset(PointF newOffset, boolean fit, boolean animate, int duration) {
        offset.set(newOffset);
        requestLayout();
    }

    /**
     * The pages move at once, so they never are in the middle of scrolling.
     */
    @Override
    public boolean isScrolling() {
        return false;
    }

    // Two-finger gestures

    public boolean isPinching() {
        return pinching;
    }

    public float getSpan(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    /**
     * A pinch starts from the span and zoom of the last two-finger touch.
     */
    public void startGesture() {
        pinching = true;
        pinchStartSpan = span;
        pinchStartZoom = zoom;
    }

    public void endGesture() {
        pinching = false;
        pinchStartSpan = 0;
    }

    public float getOnTouchPinchingStartSpan() {
        return pinchStartSpan;
    }

    public float getOnTouchPinchingStartZoom() {
        return pinchStartZoom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() == 2) {
            span = getSpan(event);
        }
        doubleFingerListener.onTouchEvent(event);
        if (!pinching && event.getPointerCount() == 1) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    // What taps lead to

    /**
     * A tap on no link brings the reader's controls.
     */
    public void handleEmptyTap() {
        ((ReaderUiListener) getContext()).getUiController().showControls();
    }

    public void showLockedIssueMessage() {
        Toast.makeText(getContext(), R.string.reader_locked_issue, Toast.LENGTH_LONG).show();
    }

    public void onArticleLinkOpened(String url) {
        analytics.trackEvent("article", url);
    }

    public void showFullPageInterstitial(boolean forward) {
        if (forward && ActivityTracker.getInstance().shouldShowInterstitial()) {
            PPInterstitialAdActivity.start((Activity) getContext(), false);
        }
    }

    // Layout and life

    @Override
    public void setSnapToPageOnLayoutChanged(int pageNumber) {
        snapPage = pageNumber;
    }

    @Override
    public void setBottomBannerHeight(int height) {
        bannerHeight = height;
        requestLayout();
    }

    @Override
    public void onLayoutChanged() {
        requestLayout();
    }

    @Override
    public void update() {
        requestLayout();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).invalidate();
        }
    }

    private int getPageWidth() {
        return isDoublePage() ? getMeasuredWidth() / 2 : getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = Math.round(getPageWidth() * zoom);
        int height = Math.round((getMeasuredHeight() - bannerHeight) * zoom);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    /**
     * A page snapped to after a change of layout, such as a rotation, is shown again at the new
     * size.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (changed && zoom == 1f && pageNumber > 0) {
            offset.set(-((snapPage > 0 ? snapPage : pageNumber) - 1) * getPageWidth(), 0);
            snapPage = 0;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = Math.round(offset.x + i * child.getMeasuredWidth());
            int top = Math.round(offset.y);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    public void onPaused() {
        PageTimer.stop();
    }

    public void onResumeView() {
        requestLayout();
    }

    public void onResumeDraw() {
        update();
    }

    public void onDestroyView() {
        resetPages();
    }
}
