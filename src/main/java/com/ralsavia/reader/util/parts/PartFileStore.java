package com.ralsavia.reader.util.parts;

import android.app.Application;

import com.ralsavia.reader.model.AppConfig;
import com.ralsavia.reader.model.issue.PPIssue;
import com.ralsavia.reader.util.AppPaths;
import com.ralsavia.reader.util.debug.Logger;
import com.ralsavia.reader.util.download.ArticleDownloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The part files of the issues in storage, by their URL as name, and the loaders that bring them
 * in.
 */
public class PartFileStore {

    private static PartFileStore instance;

    private final List<PartLoader> loaders = new ArrayList<>();

    public static synchronized PartFileStore getInstance() {
        if (instance == null) {
            instance = new PartFileStore();
        }
        return instance;
    }

    /**
     * Stops and forgets the loaders.
     */
    public synchronized void clear() {
        stopAll();
        loaders.clear();
    }

    public synchronized PartLoader create(Application application) {
        PartLoader loader = new PartLoader();
        loaders.add(loader);
        return loader;
    }

    /**
     * The name of a page's picture at the size: the URL the content server makes it at.
     */
    public String getName(String publicationId, String issueId, String renderKey, int pageNumber, int width,
                          int height, String format) {
        String url = AppConfig.getInstance().resolveUrl("page-thumbnail-url");
        url = AppPaths.replacePlaceholder(url, "{publicationId}", publicationId, true);
        url = AppPaths.replacePlaceholder(url, "{issueId}", issueId, true);
        url = AppPaths.replacePlaceholder(url, "{renderKey}", renderKey, true);
        url = AppPaths.replacePlaceholder(url, "{width}", String.valueOf(width), false);
        url = AppPaths.replacePlaceholder(url, "{height}", String.valueOf(height), false);
        url = AppPaths.replacePlaceholder(url, "{format}", format == null ? "png" : format, false);
        return AppPaths.replacePlaceholder(url, "{page}", String.valueOf(pageNumber), false);
    }

    /**
     * Gives the stream of the part in storage; a part not there yet gives nothing, and its loader
     * tells when it is.
     */
    public void load(String partName, PartStreamCallback callback) {
        try {
            File file = ArticleDownloader.getInstance().fileFor(partName, false);
            if (file.isFile()) {
                callback.onPartStream(new FileInputStream(file), partName);
            }
        } catch (IOException e) {
            Logger.e("Cannot read the part " + partName + ": " + e.getMessage());
        }
    }

    /**
     * Every loader stops after the part in progress.
     */
    public synchronized void stopAll() {
        for (PartLoader loader : loaders) {
            loader.stop();
        }
    }

    /**
     * Forgets the loaders that stopped.
     */
    public synchronized void flush() {
        for (int i = loaders.size() - 1; i >= 0; i--) {
            if (loaders.get(i).isStopped()) {
                loaders.remove(i);
            }
        }
    }

    /**
     * Stops and forgets the loaders of the issue.
     */
    public synchronized void discard(PPIssue issue) {
        for (int i = loaders.size() - 1; i >= 0; i--) {
            if (loaders.get(i).issue == issue) {
                loaders.remove(i).stop();
            }
        }
    }
}
