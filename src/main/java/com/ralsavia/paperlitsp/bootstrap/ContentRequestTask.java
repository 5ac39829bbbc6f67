/*
 * Sends one content request for a fixed key and relays the reply: requestData hands itself to the
 * injected ContentService as the callback, and onResponse forwards the response together with the
 * stored key to the ResultCallback.
 */
package com.ralsavia.paperlitsp.bootstrap;

import com.ralsavia.paperlitsp.data.remote.ContentService;
import com.ralsavia.paperlitsp.common.util.ActionInjector;

/**
 * Action that requests content for a key.
 *
 */
public class ContentRequestTask implements ContentService.ContentServiceCallback {

    /**
     * Package-private so ContentRequestTaskInjector can assign it; requestData throws
     * NullPointerException if it is still null.
     */
    ContentService service;

    private String key;
    private ResultCallback callback;

    public ContentRequestTask(String key, ResultCallback callback) {
        this.key = key;
        this.callback = callback;
        ActionInjector.inject(this);
    }

    public void requestData() {
        service.request(key, this);
    }

    @Override
    public void onResponse(String response) {
        callback.onResult(key, response);
    }

    interface ResultCallback {
        void onResult(String key, String response);
    }
}
