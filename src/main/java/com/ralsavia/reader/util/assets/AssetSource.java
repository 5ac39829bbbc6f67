package com.ralsavia.reader.util.assets;

/**
 * The source of the app's bundled assets, as the application module provides it.
 */
public interface AssetSource {
}
