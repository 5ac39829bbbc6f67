package com.ralsavia.paperlitsp.di;

import com.ralsavia.reader.util.FeatureFlags;

/**
 * The feature switches the application module provides.
 */
public class FeatureFlagsImpl implements FeatureFlags {
}
