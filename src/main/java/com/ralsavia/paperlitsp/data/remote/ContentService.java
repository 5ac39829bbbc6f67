package com.ralsavia.paperlitsp.data.remote;

import android.os.Handler;
import android.os.Looper;

import com.ralsavia.paperlitcore.session.UserSession;
import com.ralsavia.reader.concurrency.executor.ThreadExecutor;
import com.ralsavia.reader.util.debug.Logger;

import java.io.IOException;

/**
 * Asks the content server for the content kept under a key; the answer comes back on the main
 * thread.
 */
public class ContentService {

    public interface ContentServiceCallback {
        /**
         * The server's answer; null when the request failed.
         */
        void onResponse(String response);
    }

    private final UserSession session;
    private final ThreadExecutor executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ContentService(UserSession session, ThreadExecutor executor) {
        this.session = session;
        this.executor = executor;
    }

    public void request(String key, ContentServiceCallback callback) {
        executor.execute(() -> {
            try {
                String response = session.loadContent(key);
                mainHandler.post(() -> callback.onResponse(response));
            } catch (IOException e) {
                Logger.e("content " + key + " failed: " + e.getMessage());
                mainHandler.post(() -> callback.onResponse(null));
            }
        });
    }
}
