package com.ralsavia.reader.activity.folioreader;

/**
 * What a reader host delegates to the folio reader.
 */
public interface FolioReaderDelegate {
}
