package com.ralsavia.reader.util;

import com.ralsavia.reader.util.debug.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of every class read from JSON: it keeps the parsed object and reads its fields. A JSON
 * null reads as the string "null".
 */
public class ConfigurationBase<T extends ConfigurationBase> {

    private JSONObject json = new JSONObject();
    private boolean valid;

    /**
     * Parses into this object and returns it; text that is not a JSON object leaves it empty and
     * not valid.
     */
    @SuppressWarnings("unchecked")
    public T parseJson(String jsonString) {
        try {
            json = new JSONObject(jsonString);
            valid = true;
        } catch (JSONException | NullPointerException e) {
            Logger.e("Invalid JSON: " + e.getMessage());
            json = new JSONObject();
            valid = false;
        }
        return (T) this;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean has(String key) {
        return json.has(key);
    }

    public String getString(String key) {
        Object value = json.opt(key);
        return value == null ? null : value.toString();
    }

    public int getInt(String key, int defaultValue) {
        return json.optInt(key, defaultValue);
    }

    public Object getObject(String key) {
        return json.opt(key);
    }

    /**
     * The JSON text, which parseJson reads back.
     */
    @Override
    public String toString() {
        return json.toString();
    }
}
