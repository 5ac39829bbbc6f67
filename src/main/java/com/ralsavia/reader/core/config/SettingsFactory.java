package com.ralsavia.reader.core.config;

/**
 * Hands out the reader's one Settings.
 */
public class SettingsFactory {

    private static final Settings instance = new Settings();

    public static Settings getInstance() {
        return instance;
    }
}
