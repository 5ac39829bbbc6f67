package com.ralsavia.engine;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.ralsavia.reader.model.Alignment;
import com.ralsavia.reader.model.issue.PPAnnotation;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.io.RandomAccessReadBuffer;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;

/**
 * Stand-in for the maker's PDF renderer, which can't be had: it opens the PDF documents it is
 * given, reads their pages and the links (URI actions) of each page's link annotations, and
 * draws each page as a plain white sheet showing the page's number.
 */
public class DocumentEngine {

    /**
     * The links of each page of each open document.
     */
    private final Map<String, List<ArrayList<PPAnnotation>>> documents = new HashMap<>();

    public synchronized boolean hasDocument(String name) {
        return documents.containsKey(name);
    }

    /**
     * Reads the document and closes the stream; with replace, the documents opened before are
     * closed. A stream that is no PDF opens nothing.
     */
    public synchronized void loadDocument(InputStream in, String name, boolean replace) {
        try (InputStream pdf = in; PDDocument document = Loader.loadPDF(new RandomAccessReadBuffer(pdf))) {
            List<ArrayList<PPAnnotation>> pages = new ArrayList<>();
            for (PDPage page : document.getPages()) {
                pages.add(readLinks(page));
            }
            if (replace) {
                documents.clear();
            }
            documents.put(name, pages);
        } catch (IOException e) {
            documents.remove(name);
        }
    }

    /**
     * A link's rectangle is in PDF units from the page's bottom left; its bounds are from the top
     * left, as the reader places annotations.
     */
    private static ArrayList<PPAnnotation> readLinks(PDPage page) throws IOException {
        ArrayList<PPAnnotation> links = new ArrayList<>();
        float height = page.getMediaBox().getHeight();
        for (PDAnnotation annotation : page.getAnnotations()) {
            if (annotation instanceof PDAnnotationLink && ((PDAnnotationLink) annotation).getAction() instanceof PDActionURI) {
                PDRectangle box = annotation.getRectangle();
                Rect bounds = new Rect(Math.round(box.getLowerLeftX()), Math.round(height - box.getUpperRightY()),
                        Math.round(box.getUpperRightX()), Math.round(height - box.getLowerLeftY()));
                String url = ((PDActionURI) ((PDAnnotationLink) annotation).getAction()).getURI();
                links.add(new PPAnnotation(bounds, url, null, null, "link", null, links.size() + 1, true, false, Alignment.CENTER));
            }
        }
        return links;
    }

    /**
     * The number of pages of the open document; 0 when it is not open.
     */
    public synchronized int getPageCount(String name) {
        List<ArrayList<PPAnnotation>> pages = documents.get(name);
        return pages == null ? 0 : pages.size();
    }

    /**
     * The links of the page of the zero-based index of the open document.
     */
    public synchronized ArrayList<PPAnnotation> getLinks(String name, int index) {
        return documents.get(name).get(index);
    }

    /**
     * Draws the page of the zero-based index in the bounds, with the number given; false when the
     * document has no such page.
     */
    public boolean drawPage(String name, int index, int number, Canvas canvas, Rect bounds) {
        if (index < 0 || index >= getPageCount(name)) {
            return false;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawRect(bounds, paint);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(bounds.height() / 8f);
        canvas.drawText(String.valueOf(number), bounds.exactCenterX(), bounds.exactCenterY(), paint);
        return true;
    }

    public synchronized void close() {
        documents.clear();
    }
}
