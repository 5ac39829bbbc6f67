package com.ralsavia.reader.ads;

/**
 * Stand-in for the ad network (see AdBanner): every banner scheme gets the banner that shows
 * nothing.
 */
public class EventDispatcher {

    public AdBanner forScheme(String scheme) {
        return new DefaultAdBanner();
    }
}
