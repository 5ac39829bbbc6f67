/*
 * Loads the channel list through the session on the executor and caches the last success in a
 * volatile field that both the worker and the caller touch. A cached list is served without a new
 * load unless refresh is true.
 */
package com.ralsavia.paperlitsp.domain.controller;

import android.os.Handler;
import android.os.Looper;

import com.ralsavia.paperlitcore.domain.ChannelList;
import com.ralsavia.paperlitcore.domain.error.ErrorResult;
import com.ralsavia.paperlitcore.session.UserSession;
import com.ralsavia.reader.concurrency.executor.ThreadExecutor;

import java.io.IOException;

/**
 * Loads the channels off the main thread and keeps the last list.
 */
public class ListingController {

    public interface ChannelListener {
        void onChannelsLoaded(ChannelList channelList);

        void onComplete();

        void onError(ErrorResult errorResult);
    }

    private final UserSession session;
    private final ThreadExecutor executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile ChannelList channels;

    public ListingController(UserSession session, ThreadExecutor executor) {
        this.session = session;
        this.executor = executor;
    }

    /**
     * The listener hears on the main thread; the list loaded before serves unless a refresh is
     * asked for.
     */
    public void loadChannels(final ChannelListener listener, boolean refresh) {
        // The cached path calls the listener straight away on the caller's thread rather than
        // posting to the main thread.
        if (!refresh && channels != null) {
            listener.onChannelsLoaded(channels);
            listener.onComplete();
            return;
        }
        executor.execute(() -> {
            try {
                channels = session.loadChannels();
                mainHandler.post(() -> {
                    listener.onChannelsLoaded(channels);
                    listener.onComplete();
                });
            } catch (IOException e) {
                // On IOException the cache keeps its previous list, and the listener gets onError
                // with an ErrorResult whose message comes from the exception; onComplete is not
                // called.
                mainHandler.post(() -> listener.onError(e::getMessage));
            }
        });
    }
}
