package com.ralsavia.reader.utils;

import android.net.Uri;

import com.ralsavia.paperlitsp.SPApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fills the placeholders of the app's links.
 */
public class PPUtilities {

    private static final Pattern PARAMETER = Pattern.compile("\\{([^}/]+)\\}");

    /**
     * Each {name} takes the app's setting of that name, encoded; empty when there is none.
     */
    public static String replaceParameters(String url) {
        Matcher matcher = PARAMETER.matcher(url);
        StringBuffer filled = new StringBuffer();
        while (matcher.find()) {
            String value = SPApplication.getGraph().appConfiguration().getSetting(matcher.group(1));
            matcher.appendReplacement(filled, Matcher.quoteReplacement(value == null ? "" : Uri.encode(value)));
        }
        return matcher.appendTail(filled).toString();
    }
}
