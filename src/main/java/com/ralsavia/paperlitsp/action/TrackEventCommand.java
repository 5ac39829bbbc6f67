/*
 * Sends an analytics event described by key=value pairs in its data, which TRACKEVENT fills from
 * the link's raw query.
 */
package com.ralsavia.paperlitsp.action;

import android.support.v4.app.FragmentActivity;
import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.reader.analytics.AnalyticsTracker;
import java.util.Map;
import javax.inject.Inject;

public final class TrackEventCommand extends Command {

    @Inject
    public AnalyticsTracker analytics;


    public TrackEventCommand(FragmentActivity activity, String data) {
        super(activity, data);

        ActionInjector.inject(this);
    }

    @Override
    public void execute() {
        Map<String, String> params = getParams();
        // Removing eventName keeps it out of the event properties. For example,
        // "eventName=open&id=7" tracks "open" with {id=7]; if the key is missing, the name is
        // null.
        String eventName = params.remove("eventName");
        analytics.track(eventName, params);
    }
}
