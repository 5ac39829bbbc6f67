package com.ralsavia.engine;

import android.app.Activity;

/**
 * Stand-in for the maker's document engine, which can't be had: makes the plain renderer of
 * DocumentEngine.
 */
public class DocumentEngineFactory {

    public static DocumentEngine create(Activity activity) {
        return new DocumentEngine();
    }
}
