/*
 * Wraps a Bookmark as an archive list item by storing it in the inherited item field.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import com.ralsavia.reader.fragment.archive.BaseItem;
import com.ralsavia.reader.model.bookmark.Bookmark;

/**
 * Archive item that wraps a Bookmark.
 */
public class BookmarkItem extends BaseItem<Bookmark> {

    public BookmarkItem(Bookmark bookmark) {
        item = bookmark;
    }

}
