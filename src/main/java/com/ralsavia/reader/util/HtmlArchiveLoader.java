/*
 * Downloads an issue's HTML zip through ArticleDownloader and unpacks it into a folder named html
 * beside the downloaded file, then passes that folder, or the download or unpacking error, to the
 * caller's callback. unzip also stands on its own: ArticleDownloader.fetch uses it for content
 * packages.
 */
package com.ralsavia.reader.util;

import com.ralsavia.reader.model.issue.PPIssue;
import com.ralsavia.reader.util.download.ArticleDownloader;
import com.ralsavia.reader.util.download.ContentCacheCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Downloads an issue's HTML archive and unpacks it in the app's storage.
 */
public class HtmlArchiveLoader {

    /**
     * The handler gets the folder the archive was unpacked in, beside the archive file.
     */
    public static void load(String url, final ContentCacheCallback handler, PPIssue issue) {
        // ArticleDownloader posts onFileReady to the main looper, so the unpacking below runs on
        // the UI thread.
        ArticleDownloader.getInstance().download(url, new ContentCacheCallback() {
            @Override
            public void onFileReady(String url, File file) {
                try {
                    // A file at content/a/issue.zip unpacks into content/a/html.
                    handler.onFileReady(url, unzip(file, new File(file.getParentFile(), "html")));
                } catch (IOException e) {
                    handler.onFailure(url, e);
                }
            }

            @Override
            public void onFailure(String url, Exception exception) {
                handler.onFailure(url, exception);
            }
        });
    }

    public static File unzip(File archive, File folder) throws IOException {
        // The trailing separator keeps a sibling folder such as html2 from passing the prefix test
        // below.
        String root = folder.getCanonicalPath() + File.separator;
        try (ZipFile zip = new ZipFile(archive)) {
            for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                File target = new File(folder, entry.getName());
                // Canonical paths resolve "..", so an entry like ../x lands outside the folder and
                // stops the whole unpacking; entries written before it stay.
                if (!target.getCanonicalPath().startsWith(root)) {
                    throw new IOException("Entry outside the archive: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parents are made for each file because an archive need not list its folders
                // before its files, or at all.
                target.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
        return folder;
    }
}
