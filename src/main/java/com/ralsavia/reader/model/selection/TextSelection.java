package com.ralsavia.reader.model.selection;

/**
 * Text selected in a reader host.
 */
public interface TextSelection {
}
