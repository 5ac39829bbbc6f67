package com.ralsavia.paperlitsp.loading.request;

/**
 * A pending image load; once cancelled, its image is not delivered.
 */
public class ImageRequest {

    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
