package com.ralsavia.reader.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralsavia.reader.ActivityTracker;

/**
 * The page the user last read in an issue, as the readers record it; 0 for an issue never read.
 */
public class PageNumberResolver {

    static final String PREFERENCES = "last_read_pages";

    public int getLastReadPage(String issueId, String publicationId) {
        return preferences().getInt(publicationId + "/" + issueId, 0);
    }

    public void setLastReadPage(String issueId, String publicationId, int pageNumber) {
        preferences().edit().putInt(publicationId + "/" + issueId, pageNumber).apply();
    }

    private static SharedPreferences preferences() {
        return ActivityTracker.getInstance().getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
