package com.ralsavia.reader.model;

import android.text.TextUtils;

/**
 * Texts of the configuration, with a default for those it lacks.
 */
public class ConfigTextResolver {

    public String getText(AppConfig config, String key, String defaultText) {
        String text = config.getString(key);
        return TextUtils.isEmpty(text) ? defaultText : text;
    }
}
