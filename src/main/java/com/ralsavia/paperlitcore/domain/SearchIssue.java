/*
 * An Issue from a search response. Both parse entry points go through Issue.parse and return this
 * object typed as SearchIssue. It adds the "resultFound" count.
 */
package com.ralsavia.paperlitcore.domain;

import android.util.DisplayMetrics;

import com.ralsavia.reader.ActivityTracker;
import com.ralsavia.reader.util.ConfigurationBase;

public class SearchIssue extends Issue {

	public SearchIssue(DisplayMetrics metrics, ActivityTracker.DisplayType displayType) {
	    super(metrics, displayType);
    }

    @Override
	public Issue parse(String jsonString) {
	    return parseSearchResult(jsonString);
	}
	
    @Override
    public ConfigurationBase parseJson(String jsonString) {
        return parseSearchResult(jsonString);
    }

    public SearchIssue parseSearchResult(String jsonString) {
        // Calls Issue.parse directly. That method uses the base class's parseJson, not this
        // override, so the two don't call each other in a loop.
        super.parse(jsonString);
        return this;
    }

	/**
	 * Defaults to 0 when resultFound is missing.
	 */
	public int getResultFound() {
		return getInt("resultFound", 0);
	}
}
