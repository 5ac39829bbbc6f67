package com.ralsavia.engine;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the maker's PDF renderer, which can't be had: it opens the PDF documents it is
 * given and reads their page count from the page tree (the largest /Count), and draws each page
 * as a plain white sheet showing the page's number.
 */
public class DocumentEngine {

    private static final Pattern COUNT = Pattern.compile("/Count\\s+(\\d+)");

    private final Map<String, Integer> documents = new HashMap<>();

    public synchronized boolean hasDocument(String name) {
        return documents.containsKey(name);
    }

    /**
     * Reads the document and closes the stream; with replace, the documents opened before are
     * closed. A stream that is no PDF opens nothing.
     */
    public synchronized void loadDocument(InputStream in, String name, boolean replace) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            String pdf = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
            if (!pdf.startsWith("%PDF-")) {
                return;
            }
            int count = 0;
            for (Matcher matcher = COUNT.matcher(pdf); matcher.find(); ) {
                count = Math.max(count, Integer.parseInt(matcher.group(1)));
            }
            if (replace) {
                documents.clear();
            }
            documents.put(name, count);
        } catch (IOException e) {
            documents.remove(name);
        }
    }

    /**
     * The number of pages of the open document; 0 when it is not open.
     */
    public synchronized int getPageCount(String name) {
        Integer count = documents.get(name);
        return count == null ? 0 : count;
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
