package com.ralsavia.reader.service.firebase;

/**
 * Stand-in for the remote configuration service (see RemoteConfigFetcher): hears the values of a
 * key, a map of names to values.
 */
public interface RemoteConfigListener {
    void onConfigLoaded(Object config);
}
