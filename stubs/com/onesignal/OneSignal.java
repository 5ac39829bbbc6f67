package com.onesignal;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the OneSignal push service's SDK (its v3 calls), which can't be had here; the code
 * named it by its shrunk name com.onesignal.ai. It keeps the tags and the subscription state the app
 * sets, for tests to read, and hands out the ids a test gives it as the ones the service assigned.
 */
public final class OneSignal {

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    private static final Map<String, String> tags = new HashMap<>();
    private static volatile boolean subscription = true;
    private static volatile String userId;
    private static volatile String registrationId;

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
