/*
 * Builds SearchIssue objects from the items array of a paged search response. Each one gets the
 * display metrics and display type given at construction.
 */
package com.ralsavia.paperlitcore.domain;

import android.util.DisplayMetrics;

import com.ralsavia.reader.ActivityTracker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * The issues found by a newsstand search, each with its number of matches.
 */
public class SearchResult extends PagedResponse<SearchResult> {

    private final DisplayMetrics metrics;
    private final ActivityTracker.DisplayType deviceType;

    public SearchResult(DisplayMetrics metrics, ActivityTracker.DisplayType deviceType) {
        this.metrics = metrics;
        this.deviceType = deviceType;
    }

    public List<SearchIssue> getIssues() {
        List<SearchIssue> issues = new ArrayList<SearchIssue>();
        Object items = getObject("items");
        // Without an items array the list is empty. Each call parses the elements anew from their
        // JSON text into a new list.
        if (items instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) items).length(); i++) {
                issues.add(new SearchIssue(metrics, deviceType).parseSearchResult(((JSONArray) items).optString(i)));
            }
        }
        return issues;
    }
}
