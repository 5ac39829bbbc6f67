/*
 * Reads a feed entry's text fields from its JSON and compares entries by link and title.
 */
package com.ralsavia.paperlitcore.domain;

import android.net.Uri;
import android.text.TextUtils;

import com.ralsavia.reader.util.ConfigurationBase;

/**
 * One entry of a channel's feed.
 */
public class FeedItem extends ConfigurationBase<FeedItem> {

    public FeedItem parse(String jsonString) {
        return parseJson(jsonString);
    }

    public String getTitle() {
        return getString("title");
    }

    public String getDescription() {
        return getString("description");
    }

    public String getAuthor() {
        return getString("author");
    }

    public String getDate() {
        return getString("date");
    }

    public String getLink() {
        return getString("link");
    }

    public Uri getThumbUri() {
        String thumb = getString("thumbnail");
        // An absent or empty thumbnail gives null instead of an empty Uri.
        return TextUtils.isEmpty(thumb) ? null : Uri.parse(thumb);
    }

    @Override
    public boolean equals(Object other) {
        // Entries are equal when both link and title match. TextUtils.equals treats two nulls as
        // equal, so two entries with no link and no title equal each other.
        return other instanceof FeedItem && TextUtils.equals(getLink(), ((FeedItem) other).getLink())
                && TextUtils.equals(getTitle(), ((FeedItem) other).getTitle());
    }
}
