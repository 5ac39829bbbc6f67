package com.ralsavia.paperlitcore.device;

import android.content.Context;
import android.provider.Settings;

import com.ralsavia.reader.ActivityTracker;

/**
 * Knows the device's id, the system's Android id for this app.
 */
public class DeviceInfo {

    public interface Listener {
        void onDeviceId(String deviceId);
    }

    private static DeviceInfo instance;

    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    /**
     * The id is known at once, so the listener is told it as it is added.
     */
    public void addListener(Listener listener) {
        listener.onDeviceId(getDeviceId(ActivityTracker.getInstance().getApplicationContext()));
    }

    public String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
