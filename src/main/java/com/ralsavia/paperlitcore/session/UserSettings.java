package com.ralsavia.paperlitcore.session;

import com.ralsavia.reader.util.ConfigurationBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * The user's settings on the content server: the main publication and the publications whose
 * bookmarks the bookmarks list shows.
 */
public class UserSettings extends ConfigurationBase<UserSettings> {

    public String getPublicationId() {
        return getString("publicationId");
    }

    public List<String> getBookmarks() {
        List<String> bookmarks = new ArrayList<>();
        Object items = getObject("bookmarks");
        for (int i = 0; items instanceof JSONArray && i < ((JSONArray) items).length(); i++) {
            bookmarks.add(((JSONArray) items).optString(i));
        }
        return bookmarks;
    }
}
