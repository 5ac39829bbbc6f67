package com.ralsavia.reader.model.notes;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The highlights and notes the user keeps on the pages of one issue, by zero-based page index
 * written as text.
 */
public class PageMarks {

    private final Map<String, ArrayList<Rect>> highlights = new HashMap<>();
    private final Map<String, ArrayList<Note>> notes = new HashMap<>();

    public Map<String, ArrayList<Rect>> getHighlights() {
        return highlights;
    }

    public Map<String, ArrayList<Note>> getNotes() {
        return notes;
    }
}
