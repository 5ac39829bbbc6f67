package com.ralsavia.reader.model;

import com.ralsavia.reader.model.issue.PPAnnotation;

import java.util.List;
import java.util.TreeMap;

/**
 * One article of an issue: its title, URL, text and number, and the annotations that link to it,
 * page by page.
 */
public class AnnotationIndex {

    private final TreeMap<Integer, List<PPAnnotation>> pages = new TreeMap<>();
    private final String url;
    private final String title;
    private final String text;
    private final int number;

    public AnnotationIndex() {
        this(null, null, null, 0);
    }

    public AnnotationIndex(String url, String title, String text, int number) {
        this.url = url;
        this.title = title;
        this.text = text;
        this.number = number;
    }

    public void setAnnotations(int page, List<PPAnnotation> annotations) {
        pages.put(page, annotations);
    }

    /**
     * The annotations of the article on the page; null when it has none there.
     */
    public List<PPAnnotation> getAnnotations(int page) {
        return pages.get(page);
    }

    /**
     * The page the annotation is on; the first page of the article when it is not among them.
     */
    public int getPageOf(PPAnnotation annotation) {
        for (Integer page : pages.keySet()) {
            if (pages.get(page).contains(annotation)) {
                return page;
            }
        }
        return pages.isEmpty() ? 1 : pages.firstKey();
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public int getNumber() {
        return number;
    }
}
