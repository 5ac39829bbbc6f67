package com.ralsavia.paperlitsp.util.helper;

import org.json.JSONObject;

/**
 * A screen that takes new content while it is shown.
 */
public interface PayloadSink {
    void fill(JSONObject payload);
}
