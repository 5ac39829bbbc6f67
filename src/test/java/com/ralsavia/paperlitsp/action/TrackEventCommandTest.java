/*
 * Checks that a track-event command turns its query-style text into one analytics event: eventName
 * becomes the event's name and every other pair one of its parameters.
 */
package com.ralsavia.paperlitsp.action;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;

import com.ralsavia.test.ServerTest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

import ralsavia.com.analytics.AnalyticsSession;
import ralsavia.com.analytics.event.AnalyticsEvent;

public class TrackEventCommandTest extends ServerTest {

    @Test
    public void anEventWithItsParametersReachesTheAnalytics() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Counts events already recorded; the same list is read after execute, so it must be the
        // live one.
        List<AnalyticsEvent> events = AnalyticsSession.getEvents();
        int before = events.size();

        new TrackEventCommand(activity, "eventName=share&publicationId=daily&issueId=d1").execute();

        assertEquals(before + 1, events.size());
        AnalyticsEvent event = events.get(before);
        assertEquals("share", event.getName());
        Map<String, String> parameters = new HashMap<>();
        parameters.put("publicationId", "daily");
        parameters.put("issueId", "d1");
        assertEquals(parameters, event.getParameters());
    }
}
