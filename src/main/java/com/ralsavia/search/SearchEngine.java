package com.ralsavia.search;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;

import com.ralsavia.reader.util.debug.Logger;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.io.RandomAccessReadBuffer;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Searches the text of a PDF page by page, in the background, one search at a time.
 */
public class SearchEngine {

    /**
     * Characters of the page's text kept on each side of the first hit in a result.
     */
    private static final int CONTEXT = 40;

    private static SearchEngine instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized SearchEngine getInstance(Context context) {
        if (instance == null) {
            instance = new SearchEngine();
        }
        return instance;
    }

    /**
     * Reads the PDF, closing the stream, and looks for the query in each page's text, ignoring
     * case; a blank query is found nowhere. The callbacks get the id and the page's 0-based number
     * in the PDF, on the handler; a PDF that cannot be read just finishes.
     */
    public void search(final Handler handler, final Long searchId, final InputStream pdf, final String query,
                       final SearchCallback callback) {
        executor.execute(() -> {
            try (InputStream in = pdf; PDDocument document = Loader.loadPDF(new RandomAccessReadBuffer(in))) {
                for (int page = 0; page < document.getNumberOfPages(); page++) {
                    final int pageNumber = page;
                    final SearchResult result = searchPage(document, page, query.trim());
                    if (result != null) {
                        handler.post(() -> callback.onPageFound(result, searchId, pageNumber));
                    }
                    handler.post(() -> callback.onPageSearched(searchId, pageNumber));
                }
            } catch (IOException e) {
                Logger.e("SearchEngine.search - " + e.getMessage());
            }
            handler.post(() -> callback.onSearchFinished(searchId));
        });
    }

    /**
     * The page's hits: the text around the first and a rectangle for each; null when none.
     */
    private static SearchResult searchPage(PDDocument document, int page, String query) throws IOException {
        PageText pageText = new PageText();
        pageText.setStartPage(page + 1);
        pageText.setEndPage(page + 1);
        pageText.getText(document);
        String text = pageText.text.toString();
        String lower = text.toLowerCase(Locale.ROOT);
        String word = query.toLowerCase(Locale.ROOT);
        List<Rect> rects = new ArrayList<>();
        int first = word.isEmpty() ? -1 : lower.indexOf(word);
        for (int at = first; at >= 0; at = lower.indexOf(word, at + word.length())) {
            Rect rect = null;
            for (TextPosition position : pageText.positions.subList(at, at + word.length())) {
                if (position != null) {
                    Rect bounds = new Rect((int) position.getXDirAdj(),
                            (int) (position.getYDirAdj() - position.getHeightDir()),
                            (int) Math.ceil(position.getXDirAdj() + position.getWidthDirAdj()),
                            (int) Math.ceil(position.getYDirAdj()));
                    if (rect == null) {
                        rect = bounds;
                    } else {
                        rect.union(bounds);
                    }
                }
            }
            rects.add(rect);
        }
        if (first < 0) {
            return null;
        }
        int start = Math.max(0, first - CONTEXT), end = Math.min(text.length(), first + word.length() + CONTEXT);
        return new SearchResult((start > 0 ? "… " : "") + text.substring(start, end).trim() + (end < text.length() ? " …" : ""),
                query, rects);
    }

    /**
     * A page's text with the place of each of its characters; separators have none.
     */
    private static class PageText extends PDFTextStripper {
        final StringBuilder text = new StringBuilder();
        final List<TextPosition> positions = new ArrayList<>();

        @Override
        protected void writeString(String string, List<TextPosition> textPositions) {
            for (TextPosition position : textPositions) {
                for (int i = 0; i < position.getUnicode().length(); i++) {
                    text.append(position.getUnicode().charAt(i));
                    positions.add(position);
                }
            }
        }

        @Override
        protected void writeWordSeparator() {
            separate();
        }

        @Override
        protected void writeLineSeparator() {
            separate();
        }

        private void separate() {
            text.append(' ');
            positions.add(null);
        }
    }
}
