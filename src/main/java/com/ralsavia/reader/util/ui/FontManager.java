package com.ralsavia.reader.util.ui;

/**
 * The fonts of the readers.
 */
public class FontManager {
}
