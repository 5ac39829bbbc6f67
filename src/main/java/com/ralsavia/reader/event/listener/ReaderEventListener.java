package com.ralsavia.reader.event.listener;

/**
 * Hears of a reader host's events.
 */
public interface ReaderEventListener {
}
