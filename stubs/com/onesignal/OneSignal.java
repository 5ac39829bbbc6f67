package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the OneSignal push service's SDK (its v3 calls), which can't be had here; the code
 * named it by its shrunk name com.onesignal.ai. It keeps the tags and the subscription state the app
 * sets, for tests to read. Started with the app, it assigns this install a user id and a registration
 * id, made once and kept in the app's preferences, and hands them out unless a test gives it others.
 */
public final class OneSignal {

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    private static final Map<String, String> tags = new HashMap<>();
    private static volatile boolean subscription = true;
    private static volatile String userId;
    private static volatile String registrationId;

    /**
     * Starts the SDK with the application's context, as the service's SDK is started.
     */
    public static void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("OneSignal", Context.MODE_PRIVATE);
        if (!prefs.contains("registrationId")) {
            prefs.edit().putString("userId", UUID.randomUUID().toString())
                    .putString("registrationId", UUID.randomUUID().toString()).apply();
        }
        setIds(prefs.getString("userId", null), prefs.getString("registrationId", null));
    }

    public static synchronized void sendTag(String key, String value) {
        tags.put(key, value);
    }

    public static void idsAvailable(IdsAvailableHandler handler) {
        handler.idsAvailable(userId, registrationId);
    }

    public static void setSubscription(boolean enable) {
        subscription = enable;
    }

    /**
     * For tests only: the tags sent so far.
     */
    public static synchronized Map<String, String> getTags() {
        return new HashMap<>(tags);
    }

    /**
     * For tests only: whether notifications are on.
     */
    public static boolean getSubscription() {
        return subscription;
    }

    /**
     * For tests only: the ids the push service assigned to this device.
     */
    public static void setIds(String userId, String registrationId) {
        OneSignal.userId = userId;
        OneSignal.registrationId = registrationId;
    }
}
