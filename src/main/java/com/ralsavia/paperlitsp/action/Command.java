/*
 * Base for deep-link commands: each subclass receives the activity and a raw string when built and
 * acts on them in execute, reading that string either as path segments or as query parameters
 * through the two parsers here.
 */
package com.ralsavia.paperlitsp.action;

import android.support.v4.app.FragmentActivity;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Command {

    class CommandException extends Exception {
        CommandException(String msg) {
            super(msg);
        }
    }

    protected String data;
    protected FragmentActivity activity;

    Command(FragmentActivity activity, String data) {
        this.activity = activity;
        this.data = data;
    }

    public abstract void execute();

    /**
     * Splits only when a "/" is present and returns an empty list otherwise. For example,
     * "/12/34/5" gives ["", "12", "34", "5"], and the returned list is fixed-size.
     */
    public final List<String> getPathSegments() {
        if (!data.contains("/"))
            return Collections.emptyList();
        else {
            return Arrays.asList(data.split("/"));
        }
    }

    // Parses data as "&"-separated "key=value" pairs; malformed pairs are skipped.
    public final Map<String, String> getParams() {
        Map<String, String> map = (data == null)
                ? Collections.<String, String>emptyMap()
                : new HashMap<String, String>();

        if (data != null) {
            String[] params = data.split("&");
            for (String param : params) {
                String[] split = param.split("=");
                // Requiring exactly two parts drops both "a=" and "a=b=c". A repeated key keeps
                // its last value.
                if (split.length == 2)
                    map.put(split[0], split[1]);
            }
        }
        return map;
    }
}
