package com.ralsavia.reader.util;

/**
 * Keeps the reader's state between its runs.
 */
public class StateManager {
}
