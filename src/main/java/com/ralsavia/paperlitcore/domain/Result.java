/*
 * Treats a raw response body as a plain value, not as JSON. The body is wrapped as {"result":
 * body} and passed to the base parse, so isSuccess can read it back as a string.
 */
package com.ralsavia.paperlitcore.domain;

import org.json.JSONException;
import org.json.JSONObject;

import com.ralsavia.reader.util.ConfigurationBase;

public class Result extends ConfigurationBase {

    @Override
    public ConfigurationBase parseJson(String jsonString) {
        return wrap(jsonString);
    }
    
    /**
     * Any string is accepted, because it is stored as a JSON string value instead of being parsed.
     */
    public Result wrap(String value) {
        JSONObject element = new JSONObject();
        try {
            element.put("result", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return (Result) super.parseJson(element.toString());
    }
    
    /**
     * True only when "result" exists and equals "success" in any letter case, so "SUCCESS" passes
     * and "ok" fails.
     */
    public boolean isSuccess() {
        boolean result;
        if (has("result")) {
            String value = getString("result");
            result = value.equalsIgnoreCase("success");
        } else {
            result = false;
        }
        return result;
    }
}
