/*
 * Turns a paged JSON response into a list of FeedItem entries. parse reads the "items" array into
 * entries first, then hands the whole string to the base parse so the paging fields (next page,
 * timestamp) come from the same JSON. appendAll merges a later page into this one, and equality
 * looks only at the entries.
 */
package com.ralsavia.paperlitcore.domain;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ralsavia.reader.util.ConfigurationBase;
import com.ralsavia.reader.util.debug.Logger;

public class FeedList extends PagedResponse {

    @Override
    public ConfigurationBase parseJson(String jsonString) {
        return parse(jsonString);
    }

    private List<FeedItem> entries;

    /**
     * The private constructor lets the public one share a single place that sets the starting
     * list.
     */
    private FeedList(ArrayList<FeedItem> entries) {
        this.entries = entries;
    }

    public FeedList() {
        this(new ArrayList<FeedItem>());
    }

    /**
     * Entries are appended, not replaced, so parsing twice into the same object lists each item
     * twice. A JSONException stops the loop, and the items parsed before it are kept. The base
     * parse still runs afterwards.
     */
    public FeedList parse(String jsonString) {
        try {
            JSONObject list = new JSONObject(jsonString);
            JSONArray items = list.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject entry = items.getJSONObject(i);
                FeedItem item = new FeedItem().parse(entry.toString());
                entries.add(item);
            }
        } catch (JSONException e) {
            Logger.log("Error parsing the feed list");
        }

        return (FeedList) super.parseJson(jsonString);
    }

    public List<FeedItem> getEntries() {
        return entries;
    }

    /**
     * Adds the other list's FeedItem objects themselves. Both lists then share those entries.
     */
    public void appendAll(FeedList o) {
        entries.addAll(o.getEntries());
    }

    public int size() {
        return entries.size();
    }

    @Override
    public boolean equals(Object other) {
        boolean result;
        if (other == this) {
            result = true;
        } else if ((other == null) || (other.getClass() != getClass())) {
            result = false;
        } else {
            FeedList that = (FeedList) other;
            // Only the entries are compared. Paging fields such as nextPage and timestamp play no
            // part.
            result = this.entries.equals(that.entries);
        }
        return result;
    }
}
