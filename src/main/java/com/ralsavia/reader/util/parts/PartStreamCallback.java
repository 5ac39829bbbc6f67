package com.ralsavia.reader.util.parts;

import java.io.InputStream;

/**
 * Gets the stream of a part file in storage, with the part's name.
 */
public interface PartStreamCallback {
    void onPartStream(InputStream inputStream, String partName);
}
