package com.ralsavia.reader.model;

/**
 * The state of a reader host.
 */
public interface ReaderState {
}
