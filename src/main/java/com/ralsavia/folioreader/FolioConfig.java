package com.ralsavia.folioreader;

/**
 * The folio reader's configuration.
 */
public class FolioConfig {
}
