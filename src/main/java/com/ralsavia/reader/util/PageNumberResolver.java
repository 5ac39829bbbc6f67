package com.ralsavia.reader.util;

import android.content.Context;

import com.ralsavia.reader.ActivityTracker;

/**
 * The page the user last read in an issue, as the readers record it; 0 for an issue never read.
 */
public class PageNumberResolver {

    static final String PREFERENCES = "last_read_pages";

    public int getLastReadPage(String issueId, String publicationId) {
        return ActivityTracker.getInstance().getApplicationContext()
                .getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getInt(publicationId + "/" + issueId, 0);
    }
}
