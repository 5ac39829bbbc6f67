package com.ralsavia.reader.bookmark;

/**
 * The bookmarks the user keeps in the readers.
 */
public class BookmarkStore {
}
