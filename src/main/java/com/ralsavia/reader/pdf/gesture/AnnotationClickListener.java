package com.ralsavia.reader.pdf.gesture;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.ralsavia.reader.ActivityTracker;
import com.ralsavia.reader.PageViewHost;
import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.model.AnnotationIndex;
import com.ralsavia.reader.model.issue.PPAnnotation;
import com.ralsavia.reader.model.issue.PPIssue;
import com.ralsavia.reader.model.issue.PPPage;
import com.ralsavia.reader.pdf.PPReaderView;
import com.ralsavia.reader.pdf.PdfInjectors;
import com.ralsavia.reader.pdf.PdfPageView;
import com.ralsavia.reader.util.AppPaths;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Tap-to-read navigation. Unzoomed, a tap zooms to the first article annotation of the visible
 * pages. Zoomed, taps scroll through the current annotation's body, then move to the next
 * annotation, and finally reset the zoom.
 */
public class AnnotationClickListener implements View.OnClickListener {
    AnalyticsTracker analytics;
    /**
     * A copy of the touched point.
     */
    private final PointF tapPoint;

    /**
     * The initially tapped point. 
     */
    private final PointF initialTapPoint;

    private final PPIssue issue;

    /**
     * The current annotation. 
     */
    private PPAnnotation currentAnnotation;
    private final PPReaderView readerView;
    /**
     * Sets whether this tap listener reacts to taps. 
     */
    private boolean navigationEnabled = true;

    /**
     * @param tapPoint
     * @param readerView
     * @param issue
     */
    public AnnotationClickListener(PointF tapPoint, 
            PPReaderView readerView, 
            PPIssue issue) {
        super();

        // Only analytics is injected, so running before the other fields are assigned changes
        // nothing.
        PdfInjectors.inject(this);

        this.readerView = readerView;
        // tapPoint is a private copy. initialTapPoint keeps the caller's object, so later changes
        // made by the caller are visible through it.
        this.tapPoint = new PointF(tapPoint.x, tapPoint.y);
        this.initialTapPoint = tapPoint;
        this.issue = issue;
    }

    @Override
    public void onClick(View v) {

        boolean zoomed = readerView.isZoomed();

        List<PdfPageView> currentPages = new ArrayList<PdfPageView>();

        int currentPageNumber= readerView.getPageNumber();
        // get the 1/2 pages to be affected
        if(currentPageNumber>0) {
            if (readerView.isDoublePage()) {
                PdfPageView firstPage = (PdfPageView)readerView.getChildAt(currentPageNumber - 1);
                PdfPageView secondPage= (PdfPageView)readerView.getChildAt(currentPageNumber);
                if(firstPage!=null) {
                    currentPages.add(firstPage);
                } if(secondPage!=null) {
                    currentPages.add(secondPage);
                }
            } else {
                PdfPageView firstPage = (PdfPageView)readerView.getChildAt(currentPageNumber - 1);
                if(firstPage!=null) {
                    currentPages.add(firstPage);
                }
            }

            // With navigation disabled a click does nothing, analytics included.
            if (!currentPages.isEmpty() && navigationEnabled) {
                // not zoomed: select first annotation
                if (!zoomed) {
                    selectFirstAnnotation(currentPages);
                } 
                // zoomed
                else {
                    // there is already an annotation being selected
                    if (currentAnnotation!=null) {
                        // if there is a body with next content, navigate it 
                        // and exit
                        boolean bodyHasNext = goForward(currentAnnotation);

                        // if there is no advance to next, select next annotation
                        if (!bodyHasNext) {
                            // Once the body is fully shown, move to the next annotation or reset
                            // the zoom.
                            advanceFromAnnotation(currentAnnotation);
                        }
                    } 
                    // this the first annotation user is clicking in zoomed mode
                    // try to find a solution
                    else {
                        // Uses the original tap point. A null view makes scrollToAnnotation reset
                        // the zoom.
                        PPAnnotation annotation = readerView.getAnnotationAt(this.initialTapPoint);
                        PdfPageView view = readerView.findChildAt(readerView, this.initialTapPoint);
                        if (annotation!=null) {
                            // scroll to it!
                            scrollToAnnotation(view, annotation, false);
                        } 
                        // if everything else failed, select first annotation
                        else {
                            selectFirstAnnotation(currentPages);
                        }
                    }
                }

                // analytics
                if (currentAnnotation!=null && 
                        AppPaths.isArticleUrl(currentAnnotation.getUrl())) {
                    // Tracking uses the first visible page even when the annotation sits on the
                    // facing page.
                    PPPage page = currentPages.get(0).getPage();
                    PPIssue issue = page.getIssue();
                    analytics.trackArticleView(issue.getPublicationId(), 
                            issue.getIssueId(), 
                            page.getNumber(), 
                            issue.getIssueName(), 
                            issue.getPublicationTitle(),
                            currentAnnotation.getUrl());
                }
            }
        }
    }

    /**
     * This method navigates to the body ON the given annotation, scrolling down when the
     * annotation's bottom is out of the view.
     * 
     * @return true if the body was scrolled
     */
    private boolean goForward(PPAnnotation annotation) {
        boolean bodyNavigated = false;
        PointF tap = new PointF(this.tapPoint.x, this.tapPoint.y);

        // get the currently selected view and get its bounds
        PdfPageView pageView = readerView.findChildAt(readerView, tap);
        if (pageView!=null) {
            Rect pageBounds = pageView.getPageBounds(annotation);

            PointF offset = readerView.getOffset();
            // The annotation's bottom in view coordinates is the page-bounds bottom plus the
            // current vertical offset.
            int annotationYOnPage = (int)(pageBounds.bottom + offset.y);		

            // navigate the body, if the annotation's bottom is out of the view
            if (annotationYOnPage > readerView.getHeight()) {
                bodyNavigated = true;

                // calculate the scroll space
                int maxScroll = readerView.getHeight()-ActivityTracker.dpToPx(100);
                int overflow = annotationYOnPage-readerView.getHeight();
                int yDelta = (overflow<maxScroll) ? ActivityTracker.dpToPx(10)+overflow : maxScroll;

                // scroll the body
                PointF newOffset = new PointF(offset.x, offset.y-yDelta);
                // Lowering offset.y moves the content up to reveal the rest of the body.
                readerView.scrollToOffset(newOffset, false, true, 200);
            }
        }

        return bodyNavigated;
    }

    /**
     * Scrolls on the next annotation, or resets the zoom if there is none.
     */
    private void advanceFromAnnotation(PPAnnotation annotation) {
        PointF tap = new PointF(this.tapPoint.x, this.tapPoint.y);

        // get the currently selected view and get its bounds
        PdfPageView pageView = readerView.findChildAt(readerView, tap);
        // No page under the tap, or no next annotation, resets the zoom and clears the current
        // annotation.
        if (pageView==null || !findNextAnnotation(annotation, pageView)) {
            resetZoom();
        }

    }

    /**
     * Finds and scrolls on the next annotation, if any exists in the issue. 
     *  
     * @param annotation
     * @return true if one annotation was found, false if it is the last available annotation
     */
    private boolean findNextAnnotation(PPAnnotation annotation, PdfPageView view) {
        String path = annotation.getUrl();
        AnnotationIndex index = new AnnotationIndex();

        // we need to get the index from the article's directory
        if (AppPaths.isArticleUrl(path)) {
            // For article URLs the index comes from the issue; other URLs keep the fresh
            // AnnotationIndex.
            index = issue.getAnnotationIndex(path);
        } 				

        // initial page of the annotation
        int initialPage = index.getPageOf(annotation);
        int page = initialPage;

        PPAnnotation next = null;
        // On the starting page, next is the entry after the annotation. On any page whose list
        // lacks the annotation, next is that page's first entry. Pages advance until a match is
        // found or the issue's page count is reached.
        do {
            List<PPAnnotation> annotations = index.getAnnotations(page);
            if (annotations!=null) {
                int i = annotations.indexOf(annotation);
                if (i!=-1 && (i+1)<annotations.size()) {
                    next = annotations.get(i+1);
                } 
                if (i==-1) {
                    next = annotations.get(0);
                }
            }

            if (next==null) {
                page++;
            } 
        } while (next==null && page<issue.getPageCount());
        int finalPage = page;

        PdfPageView targetView = view;
        if (next!=null) {
            // the next page delta - how many pages to advance?
            int pageDelta = finalPage-initialPage;
            // if the next annotation does not belong to the same page, scroll to the next page
            if (pageDelta>0) {
                // scroll position
                float x = this.tapPoint.x + (pageDelta*view.getWidth());
                float y = this.tapPoint.y;
                PointF newTap = new PointF(x , y);
                targetView = readerView.findChildAt(readerView, newTap);
            }
            scrollToAnnotation(targetView, next, true);
        }

        return next!=null;
    }

    /**
     * Scrolls on the first article annotation of the given pages, or resets the zoom
     * if there is none.
     *  
     * @param currentPages
     */
    private void selectFirstAnnotation(List<PdfPageView> currentPages) {
        PdfPageView pageToSelect= null;
        PPAnnotation annotation = null;
        boolean found = false;
        // Only article URLs count. Pages are checked in list order and annotations in page order;
        // the first match wins. With no match the zoom is reset.
        Iterator<PdfPageView> i = currentPages.iterator();
        while(i.hasNext()) {
            PdfPageView iPage = i.next();
            ArrayList<PPAnnotation> annotations= iPage.getAnnotations();
            if (!annotations.isEmpty()) {
                for(PPAnnotation iAnotation : annotations) {
                    if (AppPaths.isArticleUrl(iAnotation.getUrl())) {
                        annotation = iAnotation;
                        found= true;
                        pageToSelect= iPage;
                        break;
                    }
                }
            }
            if(found) break;
        }
        scrollToAnnotation(pageToSelect, annotation, true);
    }

    /**
     * Navigates to the specified annotation.
     * 
     * @param annotation
     * @param view
     */
    private void scrollToAnnotation(PageViewHost view,
            PPAnnotation annotation,
            boolean animate) {

        // A null annotation or view resets the zoom, which also clears the current annotation.
        if (annotation==null || view==null) {
            resetZoom();
            return;
        }

        // scroll position
        Rect frame = view.getPageBounds(annotation);
        readerView.offsetDescendantRectToMyCoords((View)view, frame);
        RectF bounds = new RectF(frame.left, frame.top, frame.right, frame.bottom);
        readerView.zoomToRect(bounds, true, animate);

        // Set only after a real zoom, so the next zoomed click continues from this annotation.
        this.currentAnnotation = annotation;
    }

    /**
     * Resets the zoom level and the current annotation.
     */
    private void resetZoom() {
        readerView.zoomTo(1f, true, 200);
        this.currentAnnotation = null;
    }

    /**
     * Clears the current annotation.
     */
    public void clearCurrentAnnotation() {
        this.currentAnnotation = null;
    }

    /**
     * Shows the specified annotations.
     * 
     * @param annotation
     * @param view
     */
    public void showAnnotation(PPAnnotation annotation, PageViewHost view) {
        scrollToAnnotation(view, annotation, true);
    }

    /**
     * Sets if this tap listener reacts to taps. 
     * 
     * @param enabled
     */
    public void setNavigationEnabled(boolean enabled) {
        navigationEnabled = enabled;
    }

}
