package com.ralsavia.reader.model;

/**
 * Receives one value.
 */
public interface ValueCallback<T> {
    void onValue(T value);
}
