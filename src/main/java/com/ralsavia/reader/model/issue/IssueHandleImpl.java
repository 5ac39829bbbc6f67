package com.ralsavia.reader.model.issue;

import com.ralsavia.reader.model.AppConfig;
import com.ralsavia.reader.model.ValueCallback;
import com.ralsavia.reader.util.download.ArticleDownloader;
import com.ralsavia.reader.util.download.ContentCacheCallback;

import java.io.File;

/**
 * Loads an issue for a reader through the download chain: its descriptor, then its content.
 */
public class IssueHandleImpl implements IssueHandle {

    private String publicationId;
    private String issueId;
    private boolean cached;
    private boolean enableLocal;
    private ContentCacheCallback callback;
    private PPIssue issue;

    @Override
    public PPIssue getIssue() {
        return issue;
    }

    @Override
    public IssueHandle withSource(String publicationId, String issueId) {
        this.publicationId = publicationId;
        this.issueId = issueId;
        return this;
    }

    /**
     * A cached issue is opened as a preview, with only the pages of its save range.
     */
    @Override
    public IssueHandle withCached(boolean cached) {
        this.cached = cached;
        return this;
    }

    @Override
    public void setCallback(ContentCacheCallback callback) {
        setCallbackOption(callback, false);
    }

    @Override
    public void setCallbackOption(ContentCacheCallback callback, boolean enableLocal) {
        this.callback = callback;
        this.enableLocal = enableLocal;
    }

    /**
     * The descriptor is read from storage when local files are enabled and it is there, and
     * downloaded otherwise. The callback hears of the issue, then of its content or the failure;
     * the value callback hears when the content is ready.
     */
    @Override
    public void load(final ValueCallback<Void> done) throws Exception {
        String url = AppConfig.getInstance().resolveIssuePath(publicationId, issueId, true);
        IssueDownloadHandler handler = new IssueDownloadHandler(new ContentCacheCallback() {
            @Override
            public void onIssueLoaded(PPIssue loaded) {
                issue = loaded;
                issue.setCachedMode(cached);
                if (callback != null) {
                    callback.onIssueLoaded(loaded);
                }
            }

            @Override
            public void onFileReady(String url, File file) {
                if (callback != null) {
                    callback.onFileReady(url, file);
                }
                if (done != null) {
                    done.onValue(null);
                }
            }

            @Override
            public void onError(Exception exception) {
                if (callback != null) {
                    callback.onError(exception);
                }
            }
        }, new IssueReader());
        File local = ArticleDownloader.getInstance().fileFor(url, false);
        if (enableLocal && local.isFile()) {
            handler.onFileReady(url, local);
        } else {
            ArticleDownloader.getInstance().download(url, handler);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
