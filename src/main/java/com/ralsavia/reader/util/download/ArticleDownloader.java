package com.ralsavia.reader.util.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralsavia.reader.ActivityTracker;
import com.ralsavia.reader.concurrency.executor.ThreadExecutor;
import com.ralsavia.reader.model.AppConfig;
import com.ralsavia.reader.model.issue.PPIssue;
import com.ralsavia.reader.util.AppPaths;
import com.ralsavia.reader.util.HtmlArchiveLoader;
import com.ralsavia.reader.util.UrlConnectionFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;

/**
 * Downloads files into the app's storage, one file per URL, and finds them there.
 */
public class ArticleDownloader {

    private static ArticleDownloader instance;

    private final Context context;
    private final ThreadExecutor executor = new ThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ArticleDownloader(Context context) {
        this.context = context;
    }

    public static ArticleDownloader getInstance() {
        Context context = ActivityTracker.getInstance().getApplicationContext();
        if (instance == null || instance.context != context) {
            instance = new ArticleDownloader(context);
        }
        return instance;
    }

    /**
     * The file of a URL in the app's storage, under the URL's path; its folder is made when asked.
     */
    public File fileFor(String url, boolean create) throws IOException {
        File file = new File(new File(context.getFilesDir(), "content"), URI.create(url).getPath());
        if (create && !file.getParentFile().isDirectory() && !file.getParentFile().mkdirs()) {
            throw new IOException("Cannot make " + file.getParent());
        }
        return file;
    }

    /**
     * Downloads the URL in the background; the callback hears of the file or the failure on the
     * UI thread.
     */
    public void download(final String url, final ContentCacheCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final File file = downloadNow(url);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFileReady(url, file);
                        }
                    });
                } catch (final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(url, e);
                        }
                    });
                }
            }
        });
    }

    /**
     * Downloads the URL on this thread; a failed download leaves no file.
     */
    public File downloadNow(String url) throws IOException {
        File file = fileFor(url, true);
        HttpURLConnection connection = new UrlConnectionFactory().open(url);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                file.delete();
                throw e;
            }
        } finally {
            connection.disconnect();
        }
        return file;
    }

    /**
     * The file of the URL in storage, downloaded on this thread first when it is not there and
     * the download is asked for.
     */
    public File getFile(String url, boolean download) throws IOException {
        File file = fileFor(url, false);
        return download && !file.isFile() ? downloadNow(url) : file;
    }

    /**
     * The content package kept on the server under the key, unpacked in a folder: the stored one
     * while it is younger than maxAge seconds, else downloaded again. The callback hears of the
     * folder or the failure on the UI thread.
     */
    public void fetch(final String key, final int maxAge, final ContentCacheCallback callback) {
        final File folder = new File(new File(context.getFilesDir(), "panels"), key);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!folder.isDirectory() || System.currentTimeMillis() - folder.lastModified() >= maxAge * 1000L) {
                        String url = AppPaths.replacePlaceholder(AppConfig.getInstance().resolveUrl("content-url"), "{key}", key, true);
                        HtmlArchiveLoader.unzip(downloadNow(url), folder);
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFileReady(key, folder);
                        }
                    });
                } catch (final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(key, e);
                        }
                    });
                }
            }
        });
    }

    public String metadataKey(PPIssue issue) {
        return issue.getMetadataUrl();
    }

    /**
     * The cover image of the issue.
     */
    public String thumbnailKey(PPIssue issue) {
        return issue.getGalleryUri().toString();
    }

    /**
     * The folder of the issue's files in storage, ending in "/".
     */
    public String getDirectory(PPIssue issue) {
        return new File(new File(context.getFilesDir(), "content"), URI.create(issue.getMetadataUrl()).getPath()).getParent() + "/";
    }

    /**
     * The stored file of the URL, which may not be there yet; null for a URL that names none.
     */
    public File getCachedFile(String url, PPIssue issue) {
        try {
            return fileFor(url, false);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
