package com.ralsavia.reader.model;

/**
 * Stand-in for the ad network's banner of an issue (see com.ralsavia.reader.ads.AdBanner); issues
 * have none.
 */
public interface AdBannerFactory {
}
