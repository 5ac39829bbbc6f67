/*
 * Checks push registration against the test server. Registering the ids OneSignal reports posts a
 * check-in to /checkin and stores a token in the Ralsavia shared preferences. The token is JSON
 * under registrationToken, holding the registration id and an expiration. The tests read that
 * token and count check-in requests in the server log to see when a registration is sent again,
 * when a failure is tracked and what reaches OneSignal.
 */
package com.ralsavia.paperlitsp.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;

import com.onesignal.OneSignal;
import com.ralsavia.paperlitsp.SPApplication;
import com.ralsavia.paperlitsp.bootstrap.PushRegistrationListener;
import com.ralsavia.paperlitsp.di.AppGraph;
import com.ralsavia.paperlitsp.presentation.view.activity.PPNativeHomeActivity;
import com.ralsavia.test.ServerTest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import ralsavia.com.analytics.AnalyticsSession;
import ralsavia.com.analytics.event.AnalyticsEvent;

public class PushRegistrationTest extends ServerTest {

    private AppGraph graph;
    private SharedPreferences prefs;

    @Before
    public void graphAndPreferences() {
        graph = SPApplication.getGraph();
        // The preferences file in which the registrar keeps its token, read directly by the tests.
        prefs = app.getSharedPreferences("Ralsavia", Context.MODE_PRIVATE);
    }

    /**
     * Filters the server's request log down to check-in posts, in order. It is called again at
     * each check, so it includes requests made since the last call.
     */
    private List<String> checkIns() {
        List<String> checkIns = new ArrayList<>();
        for (String request : server.getRequests()) {
            if (request.startsWith("POST /checkin")) {
                checkIns.add(request);
            }
        }
        return checkIns;
    }

    private JSONObject token() throws Exception {
        String token = prefs.getString("registrationToken", null);
        // Returns null when no token is stored, so a failed check-in can be told apart from a
        // stored one.
        return token == null ? null : new JSONObject(token);
    }

    @Test
    public void aMissingOrExpiredTokenIsCheckedInAndKeptTenDays() throws Exception {
        // Fixes the device id so the deviceId tag set on OneSignal can be checked.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        OneSignal.setIds("user-1", "reg-1");
        // Fetching the listener from the graph is enough to start registration with the ids set
        // above.
        graph.pushRegistrationListener();
        await(() -> prefs.contains("registrationToken"));

        assertEquals("device-1", OneSignal.getTags().get("deviceId"));
        assertEquals(1, checkIns().size());
        assertEquals("POST /checkin registrationId=reg-1", checkIns().get(0));
        assertEquals("reg-1", token().getString("registrationId"));
        // Days until expiry are the millisecond difference divided by 3,600,000 per hour and then
        // by 24, truncated. A token written just now for ten days gives about 9.99 days, which
        // truncates to 9, so both 9 and 10 are accepted.
        long days = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(token().getString("expiration")).getTime()
                - System.currentTimeMillis()) / 3600000 / 24;
        assertTrue("expires in " + days + " days", days >= 9 && days <= 10);

        // a fresh token is not sent again
        graph.pushRegistrar().register("user-1", "reg-1");
        settle();
        assertEquals(1, checkIns().size());

        // An expiration in the past makes the stored token stale, so registering reg-2 must check
        // in again and replace the token.
        prefs.edit().putString("registrationToken", "{\"registrationId\":\"reg-1\",\"expiration\":\"2020-01-01 00:00:00\"}").commit();
        graph.pushRegistrar().register("user-1", "reg-2");
        await(() -> checkIns().size() == 2);
        await(() -> prefs.getString("registrationToken", "").contains("reg-2"));
        assertEquals("POST /checkin registrationId=reg-2", checkIns().get(1));
    }

    @Test
    public void openingTheSettingsChecksInWithTheIdsThePushServiceAssigned() throws Exception {
        // Opening the home activity through the opensettings link triggers a check-in. The id the
        // push service assigned is matched only by shape: 36 characters of hex digits and dashes.
        Robolectric.buildActivity(PPNativeHomeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("ralsavia://opensettings"))).setup();
        await(() -> checkIns().size() == 1);
        assertTrue(checkIns().get(0), checkIns().get(0).matches("POST /checkin registrationId=[-0-9a-f]{36}"));
    }

    @Test
    public void aFailedCheckInIsTrackedAsTheErrorEvent() throws Exception {
        List<AnalyticsEvent> events = AnalyticsSession.getEvents();
        int before = events.size();
        // the server refuses an empty registration id
        graph.pushRegistrar().register("user-1", "");
        await(() -> events.size() > before);

        AnalyticsEvent event = events.get(events.size() - 1);
        assertEquals("push-service-error", event.getName());
        // The value ends with the empty id, hence the trailing space. The server is still called
        // once, and no token is stored.
        assertEquals("Error :check-in failed for registration ID ", event.getParameters().get("value"));
        assertEquals(1, checkIns().size());
        assertNull(token());
    }

    @Test
    public void notificationsSwitchedOffAndOnReachThePushService() {
        PushRegistrationListener listener = graph.pushRegistrationListener();

        // Each call is checked only through the OneSignal subscription it leaves behind.
        listener.setNotificationsEnabled(false);
        assertFalse(OneSignal.getSubscription());
        listener.setNotificationsEnabled(true);
        assertTrue(OneSignal.getSubscription());
    }
}
