package com.ralsavia.reader.model.notes;

import java.util.HashMap;
import java.util.Map;

/**
 * The highlights and notes of the issues opened in this run, kept while the app runs.
 */
public class PageMarkRepository {

    private final Map<String, PageMarks> marks = new HashMap<>();

    public synchronized PageMarks getHighlights(String publicationId, String issueId) {
        String key = publicationId + "/" + issueId;
        if (!marks.containsKey(key)) {
            marks.put(key, new PageMarks());
        }
        return marks.get(key);
    }

    public PageMarks getHotspots(String publicationId, String issueId) {
        return getHighlights(publicationId, issueId);
    }
}
