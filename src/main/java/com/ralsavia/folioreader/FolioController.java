package com.ralsavia.folioreader;

/**
 * The folio reader's controller.
 */
public interface FolioController {
}
