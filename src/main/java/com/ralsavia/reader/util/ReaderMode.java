package com.ralsavia.reader.util;

/**
 * A mode a reader host is set to or taken out of.
 */
public interface ReaderMode {
}
