package com.ralsavia.reader.pdf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.ralsavia.engine.DocumentEngine;
import com.ralsavia.reader.PageViewHost;
import com.ralsavia.reader.model.IssuePart;
import com.ralsavia.reader.model.issue.PPAnnotation;
import com.ralsavia.reader.model.issue.PPPage;

import java.util.ArrayList;

/**
 * One page of a PDF issue: the engine draws it once the page's part is open in it, and the page's
 * visible annotations are laid over it. Annotation bounds are in the page's bounds and scale with
 * the view.
 */
public class PdfPageView extends View implements PageViewHost {

    private final PPPage page;
    private final DocumentEngine engine;
    private final Paint paint = new Paint();

    public PdfPageView(Context context, PPPage page, DocumentEngine engine) {
        super(context);
        this.page = page;
        this.engine = engine;
    }

    public PPPage getPage() {
        return page;
    }

    public ArrayList<PPAnnotation> getAnnotations() {
        return page.getAnnotations();
    }

    /**
     * Whether the engine can draw the page: its part is open in the engine.
     */
    public boolean isRendered() {
        IssuePart part = getPart();
        return part != null && engine.getPageCount(part.getUrl()) > page.getNumber() - 1 - part.getStartPage();
    }

    private IssuePart getPart() {
        return page.getIssue().getPartAt(page.getNumber() - 1);
    }

    /**
     * The annotation's bounds in the view.
     */
    @Override
    public Rect getPageBounds(PPAnnotation annotation) {
        Rect bounds = annotation.getBounds();
        float scaleX = (float) getWidth() / page.getBounds().width();
        float scaleY = (float) getHeight() / page.getBounds().height();
        return new Rect(Math.round(bounds.left * scaleX), Math.round(bounds.top * scaleY),
                Math.round(bounds.right * scaleX), Math.round(bounds.bottom * scaleY));
    }

    /**
     * The visible annotation at the point of the view; null when there is none.
     */
    public PPAnnotation getAnnotationAt(float x, float y) {
        for (PPAnnotation annotation : getAnnotations()) {
            if (annotation.isVisible() && getPageBounds(annotation).contains(Math.round(x), Math.round(y))) {
                return annotation;
            }
        }
        return null;
    }

    @Override
    public void onPageChanged() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect bounds = new Rect(0, 0, getWidth(), getHeight());
        IssuePart part = getPart();
        if (part == null || !engine.drawPage(part.getUrl(), page.getNumber() - 1 - part.getStartPage(), page.getNumber(),
                canvas, bounds)) {
            paint.setColor(Color.LTGRAY);
            canvas.drawRect(bounds, paint);
        }
        for (PPAnnotation annotation : getAnnotations()) {
            if (annotation.isVisible()) {
                paint.setColor("highlight".equals(annotation.getType()) || "search".equals(annotation.getType())
                        ? 0x66FFEB3B : 0x332196F3);
                canvas.drawRect(getPageBounds(annotation), paint);
            }
        }
    }
}
