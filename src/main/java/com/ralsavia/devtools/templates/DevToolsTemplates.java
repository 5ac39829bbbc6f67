package com.ralsavia.devtools.templates;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A developer's override of the configured templates: the comma-separated names kept under
 * "templates" in the "devtools" preferences; off while none are kept.
 */
public class DevToolsTemplates {

    private final SharedPreferences preferences;

    public DevToolsTemplates(Context context) {
        preferences = context.getSharedPreferences("devtools", Context.MODE_PRIVATE);
    }

    public boolean isEnabled() {
        return !preferences.getString("templates", "").isEmpty();
    }

    public ArrayList<String> getTemplates() {
        return new ArrayList<>(Arrays.asList(preferences.getString("templates", "").split(",")));
    }
}
