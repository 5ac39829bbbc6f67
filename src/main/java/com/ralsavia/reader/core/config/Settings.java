package com.ralsavia.reader.core.config;

/**
 * The reader's settings, as the application module provides them.
 */
public class Settings {
}
