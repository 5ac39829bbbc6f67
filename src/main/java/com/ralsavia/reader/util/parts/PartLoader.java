package com.ralsavia.reader.util.parts;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ralsavia.reader.concurrency.executor.ThreadExecutor;
import com.ralsavia.reader.model.IssuePart;
import com.ralsavia.reader.model.issue.PPIssue;
import com.ralsavia.reader.util.PartListener;
import com.ralsavia.reader.util.debug.Logger;
import com.ralsavia.reader.util.download.ArticleDownloader;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Brings the part files of one issue into storage, one after the other in page order, and tells
 * its listeners on the UI thread after each part.
 */
public class PartLoader {

    private final List<PartListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ThreadExecutor executor = new ThreadExecutor();
    private volatile boolean stopped;
    PPIssue issue;

    public void addListener(PartListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PartListener listener) {
        listeners.remove(listener);
    }

    /**
     * Starts bringing in the issue's parts not in storage yet; an issue with all of them is at
     * 100% at once.
     */
    public void setIssue(final PPIssue issue) {
        this.issue = issue;
        stopped = false;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<IssuePart> parts = issue.getParts();
                float total = 0, stored = 0;
                for (IssuePart part : parts) {
                    total += part.getSizeInBytes();
                }
                for (int i = 0; i < parts.size() && !stopped; i++) {
                    try {
                        File file = ArticleDownloader.getInstance().getFile(parts.get(i).getUrl(), true);
                        stored += file.length();
                        report((i + 1) * 100 / parts.size(), total, stored);
                    } catch (IOException e) {
                        Logger.e("Cannot load the part " + parts.get(i).getUrl() + ": " + e.getMessage());
                        return;
                    }
                }
                if (parts.isEmpty()) {
                    report(100, 0, 0);
                }
            }
        });
    }

    private void report(final int progress, final float total, final float stored) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (PartListener listener : listeners) {
                    listener.onPartProgress(progress, total, stored);
                    listener.onPartLoaded();
                    listener.onPartChanged();
                }
            }
        });
    }

    /**
     * The part the activity shows; none (null) as it closes, which stops the loading after the
     * part in progress.
     */
    public void setPartFor(Activity activity, IssuePart part) {
        if (part == null) {
            stop();
        }
    }

    void stop() {
        stopped = true;
    }

    boolean isStopped() {
        return stopped;
    }
}
