package com.ralsavia.reader.panel;

/**
 * A panel a reader shows over its pages.
 */
public interface ReaderPanel {
    void close();
}
