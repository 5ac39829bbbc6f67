package com.ralsavia.reader.model.bookmark;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Every bookmark the user keeps, as the bookmarks file holds them.
 */
public class BookmarkCollection extends ArrayList<Bookmark> {

    /**
     * The bookmarks of the file's text; none for text that is not a list.
     */
    public static BookmarkCollection parse(String json) {
        BookmarkCollection bookmarks = new BookmarkCollection();
        try {
            JSONArray list = new JSONArray(json);
            for (int i = 0; i < list.length(); i++) {
                bookmarks.add(new Bookmark().parseJson(list.get(i).toString()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bookmarks;
    }
}
