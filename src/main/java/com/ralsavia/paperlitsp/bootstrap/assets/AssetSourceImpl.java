package com.ralsavia.paperlitsp.bootstrap.assets;

import com.ralsavia.reader.util.assets.AssetSource;

/**
 * The asset source the application module provides.
 */
public class AssetSourceImpl implements AssetSource {
}
