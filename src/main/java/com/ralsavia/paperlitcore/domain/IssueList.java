/*
 * Parses a paged JSON response into Issue objects. Each issue is built with the screen metrics and
 * display type given to the constructor, so each one picks its variant for this device. Issues
 * with no content are dropped while parsing. The base parse then stores the raw JSON for the
 * paging fields. findIssue looks up an issue by id and falls back to the first one.
 */
package com.ralsavia.paperlitcore.domain;

import android.util.DisplayMetrics;

import com.ralsavia.reader.ActivityTracker;
import com.ralsavia.reader.util.ConfigurationBase;
import com.ralsavia.reader.util.debug.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IssueList extends PagedResponse {

    @Override
    public ConfigurationBase parseJson(String jsonString) {
        return parse(jsonString);
    }

    private final DisplayMetrics metrics;
    private final ActivityTracker.DisplayType deviceType;

    private List<Issue> issues = new ArrayList<Issue>();

    public IssueList(DisplayMetrics metrics, ActivityTracker.DisplayType deviceType) {
        this.metrics = metrics;
        this.deviceType = deviceType;
    }

    /**
     * Issues are appended to the existing list. A JSONException stops the loop, and the issues
     * already added are kept. Entries for which hasContent is false never enter the list, so
     * indexes follow the filtered list, not the JSON array.
     */
    public IssueList parse(String jsonString) {
        try {
            JSONObject list = new JSONObject(jsonString);
            JSONArray items = list.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject entry = items.getJSONObject(i);
                Issue item = new Issue(metrics, deviceType).parse(entry.toString());
                if (item.hasContent()) {
                    issues.add(item);
                }
            }
        } catch (JSONException e) {
            Logger.log("Error parsing the issue list");
        }

        return (IssueList) super.parseJson(jsonString);
    }

    public Issue getIssue(int index) {
        // An index outside 0..size()-1 throws IndexOutOfBoundsException from the list.
        return issues.get(index);
    }

    public int size() {
        return issues.size();
    }

    /**
     * Returns null only when the list is empty. An id that matches nothing returns the first
     * issue, so callers can't tell "not found" from a real match on the first issue.
     */
    public Issue findIssue(final String issueId) {
        Issue result = null;
        if (issues == null || issues.size() == 0) {
            return result;
        }

        result = issues.get(0); // defaults to the first issue
        for (int i = 0; i < issues.size(); i++) {

            final Issue issue = issues.get(i);
            if (issue.getIssueId().equals(issueId)) {
                result = issue;
                break;
            }
        }
        return result;
    }

    @Override
    public boolean equals(Object other) {
        boolean result;
        if (other == this) {
            result = true;
        } else if ((other == null) || (other.getClass() != getClass())) {
            result = false;
        } else {
            IssueList that = (IssueList) other;
            // The comparison goes element by element in order, using Issue.equals.
            result = this.issues.equals(that.issues);
        }
        return result;
    }

    public void appendAll(IssueList o) {
        // Adds the other list's Issue objects themselves, so both lists share them.
        issues.addAll(o.issues);
    }
}
