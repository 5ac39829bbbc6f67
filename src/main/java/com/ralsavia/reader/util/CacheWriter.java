package com.ralsavia.reader.util;

import android.content.Context;
import android.text.TextUtils;

import com.ralsavia.reader.util.debug.Logger;
import com.ralsavia.reader.util.download.ArticleDownloader;

import java.io.IOException;

/**
 * Keeps cache entries in the app's storage: the files of their URLs, and the list of the entries
 * kept.
 */
public class CacheWriter {

    private static final String KEPT_ENTRIES = "kept_cache_entries";

    private final Context context;

    public CacheWriter(Context context) {
        this.context = context;
    }

    /**
     * Downloads the entry's file, on this thread, unless it is there already.
     */
    public void save(String key) {
        if (!TextUtils.isEmpty(key)) {
            try {
                ArticleDownloader downloader = ArticleDownloader.getInstance();
                if (!downloader.fileFor(key, false).isFile()) {
                    downloader.downloadNow(key);
                }
            } catch (IOException e) {
                Logger.e("Cannot keep " + key + ": " + e.getMessage());
            }
        }
    }

    /**
     * Lists the entry among those kept.
     */
    public void register(String key) {
        StringListStore kept = new StringListStore(KEPT_ENTRIES, context);
        if (!TextUtils.isEmpty(key) && !kept.contains(key)) {
            kept.add(key);
        }
    }

    /**
     * The file of the name in the folder of the app's storage.
     */
    public java.io.File getFile(String folder, String name) {
        return new java.io.File(new java.io.File(context.getFilesDir(), folder), name);
    }

    public void write(String text, String folder, String name) {
        java.io.File file = getFile(folder, name);
        file.getParentFile().mkdirs();
        try (java.io.Writer out = new java.io.OutputStreamWriter(new java.io.FileOutputStream(file), "UTF-8")) {
            out.write(text);
        } catch (IOException e) {
            Logger.e("Cannot write " + file + ": " + e.getMessage());
        }
    }
}
