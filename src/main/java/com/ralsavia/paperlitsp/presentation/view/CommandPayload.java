/*
 * Wraps a command URL under the key command_url in a JSON object and passes it to a PayloadSink
 * when applied.
 */
package com.ralsavia.paperlitsp.presentation.view;

import com.ralsavia.paperlitsp.util.helper.FragmentController;
import com.ralsavia.paperlitsp.util.helper.PayloadSink;

import org.json.JSONException;
import org.json.JSONObject;

public class CommandPayload implements FragmentController.PayloadHandler {

    private final String commandUrl;

    public CommandPayload(String commandUrl) {
        this.commandUrl = commandUrl;
    }

    @Override
    public void apply(PayloadSink sink) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("command_url", commandUrl);
            // With a null sink nothing is delivered; a JSONException is printed and swallowed, so
            // apply never throws.
            if (sink != null) {
                sink.fill(payload);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
