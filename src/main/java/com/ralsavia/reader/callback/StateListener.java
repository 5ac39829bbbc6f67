package com.ralsavia.reader.callback;

/**
 * Hears of a reader host's state changes.
 */
public interface StateListener {
}
