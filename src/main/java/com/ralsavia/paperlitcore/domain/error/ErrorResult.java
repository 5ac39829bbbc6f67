package com.ralsavia.paperlitcore.domain.error;

/**
 * A failure told to a listener, with a message to show.
 */
public interface ErrorResult {
    String getMessage();
}
