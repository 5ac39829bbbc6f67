package com.ralsavia.reader.util;

/**
 * The app's feature switches, as the application module provides them.
 */
public interface FeatureFlags {
}
