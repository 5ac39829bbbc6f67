package com.ralsavia.folioreader;

/**
 * The folio reader's view.
 */
public interface FolioView {
}
