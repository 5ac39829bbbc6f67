package com.ralsavia.reader.util;

/**
 * The reader's settings.
 */
public class ReaderSettings {
}
