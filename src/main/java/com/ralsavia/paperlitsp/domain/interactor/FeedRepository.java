/*
 * Loads a channel's feed one page at a time through the session on the executor and posts each
 * outcome to the main thread. The feed and nextPage fields carry the entries and the next page
 * token between fetch, fetchNext and deliver. reset clears them. release makes pending results be
 * dropped until init is called again.
 */
package com.ralsavia.paperlitsp.domain.interactor;

import android.os.Handler;
import android.os.Looper;

import com.ralsavia.paperlitcore.domain.FeedList;
import com.ralsavia.paperlitcore.domain.error.ErrorResult;
import com.ralsavia.paperlitcore.session.UserSession;
import com.ralsavia.reader.concurrency.executor.ThreadExecutor;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Loads a channel's feed page after page, keeping the entries loaded so far.
 */
public class FeedRepository {

    public interface FeedCallback {
        void onFeedLoaded(FeedList feedList);

        void onFeedChanged(FeedList feedList);

        void onFeedError();

        void onFeedEmpty();

        void onFeedComplete();

        void onFeedFailed(ErrorResult errorResult);
    }

    private final UserSession session;
    private final ThreadExecutor executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private FeedList feed;
    private String nextPage;
    private volatile boolean released;

    public FeedRepository(UserSession session, ThreadExecutor executor) {
        this.session = session;
        this.executor = executor;
    }

    public void init() {
        released = false;
    }

    public void reset() {
        feed = null;
        nextPage = null;
    }

    /**
     * Loads the first page of the channel; it comes as a change of the feed shown when asked.
     */
    public void fetch(int channelId, FeedCallback callback, boolean changed) {
        // A null page means the first page, and deliver uses it to replace any earlier feed.
        load(channelId, null, callback, changed);
    }

    /**
     * Loads the page after the last one; once every page is in, the feed is complete.
     */
    public void fetchNext(int channelId, FeedCallback callback) {
        if (feed == null || nextPage == null) {
            // This call is synchronous, made when nothing is loaded yet or when the last page came
            // with no next token.
            callback.onFeedComplete();
        } else {
            load(channelId, nextPage, callback, true);
        }
    }

    public void release() {
        released = true;
    }

    private void load(int channelId, String page, FeedCallback callback, boolean changed) {
        executor.execute(() -> {
            try {
                FeedList loaded = session.loadFeed(channelId, page);
                mainHandler.post(() -> deliver(page, loaded, callback, changed));
            } catch (FileNotFoundException e) {
                mainHandler.post(() -> {
                    if (!released) {
                        callback.onFeedError();
                    }
                });
            } catch (IOException e) {
                mainHandler.post(() -> {
                    if (!released) {
                        callback.onFeedFailed(e::getMessage);
                    }
                });
            }
        });
    }

    private void deliver(String page, FeedList loaded, FeedCallback callback, boolean changed) {
        if (released) {
            return;
        }
        // Example: a first page of 20 entries with a next token replaces the feed and calls
        // onFeedLoaded with 20 entries. A following page of 15 with no token is appended and gives
        // onFeedChanged with 35, then onFeedComplete.
        if (page == null || feed == null) {
            feed = loaded;
        } else {
            feed.appendAll(loaded);
        }
        nextPage = loaded.getNextPage();
        // An empty feed calls onFeedEmpty instead of onFeedLoaded or onFeedChanged, and
        // onFeedComplete can still follow it.
        if (feed.size() == 0) {
            callback.onFeedEmpty();
        } else if (changed) {
            callback.onFeedChanged(feed);
        } else {
            callback.onFeedLoaded(feed);
        }
        if (nextPage == null) {
            callback.onFeedComplete();
        }
    }
}
