package com.ralsavia.reader.model.notes;

import android.graphics.Rect;

/**
 * A note the user put on a page: where it is and what it says.
 */
public class Note {

    private final Rect bounds;
    private final String text;

    public Note(Rect bounds, String text) {
        this.bounds = bounds;
        this.text = text;
    }

    public Rect getBounds() {
        return bounds;
    }

    public String getText() {
        return text;
    }
}
