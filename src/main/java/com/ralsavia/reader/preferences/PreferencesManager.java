package com.ralsavia.reader.preferences;

/**
 * The reader's preferences.
 */
public class PreferencesManager {
}
