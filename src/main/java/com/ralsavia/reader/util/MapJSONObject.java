package com.ralsavia.reader.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * A JSONObject that can be read back as a map.
 */
public class MapJSONObject extends JSONObject {

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, opt(key));
        }
        return map;
    }
}
