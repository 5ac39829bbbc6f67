/*
 * Exposes the entries of the "items" array as IssueLink objects, parsing an entry's text afresh on
 * each getLink call, so every call returns a new object.
 */
package com.ralsavia.reader.model.issue;

import com.ralsavia.reader.util.ConfigurationBase;

import org.json.JSONArray;

/**
 * An issue's table of contents, read from its "items".
 */
public class IssueLinkList extends ConfigurationBase<IssueLinkList> {

    /**
     * A missing "items" value, or one that is not a JSONArray, reads as an empty array, so size is
     * 0.
     */
    private JSONArray items() {
        Object items = getObject("items");
        return items instanceof JSONArray ? (JSONArray) items : new JSONArray();
    }

    public int size() {
        return items().length();
    }

    public IssueLink getLink(int index) {
        return new IssueLink().parseJson(items().optString(index));
    }
}
