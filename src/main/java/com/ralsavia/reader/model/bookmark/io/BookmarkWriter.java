package com.ralsavia.reader.model.bookmark.io;

import com.ralsavia.reader.model.bookmark.Bookmark;
import com.ralsavia.reader.model.bookmark.BookmarkCollection;
import com.ralsavia.reader.util.AppPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Keeps the bookmarks file of the app's data folder and the bookmarked pages' thumbnails.
 */
public class BookmarkWriter {

    public static File getFile() {
        return new File(AppPaths.getBasePath(), "bookmarks.json");
    }

    /**
     * Deletes the thumbnail of the bookmark's page.
     */
    public void remove(Bookmark bookmark) {
        if (bookmark.getCoverPath() != null) {
            new File(bookmark.getCoverPath()).delete();
        }
    }

    public void write(BookmarkCollection bookmarks) {
        try (OutputStream out = new FileOutputStream(getFile())) {
            out.write(bookmarks.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
