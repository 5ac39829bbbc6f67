/*
 * Packs a channel id and title into a JSON object under the keys channelId and channelTitle, and
 * hands it to a PayloadSink when applied.
 */
package com.ralsavia.paperlitsp.presentation.view;

import com.ralsavia.paperlitsp.util.helper.FragmentController;
import com.ralsavia.paperlitsp.util.helper.PayloadSink;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelPayload implements FragmentController.PayloadHandler {

    private final int channelId;

    private final String channelTitle;

    public ChannelPayload(int channelId, String channelTitle) {
        this.channelId = channelId;
        this.channelTitle = channelTitle;
    }

    @Override
    public void apply(PayloadSink sink) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("channelId", channelId);
            payload.put("channelTitle", channelTitle);
            // With a null sink the object is built and then dropped.
            if (sink != null) {
                sink.fill(payload);
            }
        } catch (JSONException e) {
            // A JSONException only prints its stack trace, so the sink is not filled and apply
            // never throws.
            e.printStackTrace();
        }
    }

}
