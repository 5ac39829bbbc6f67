package com.ralsavia.paperlitsp.bootstrap;

import android.content.Context;

import com.onesignal.OneSignal;
import com.ralsavia.paperlitcore.device.DeviceInfo;
import com.ralsavia.paperlitsp.push.PushRegistrar;

/**
 * Listener to capture OneSignal device data.
 * */
public class PushRegistrationListener implements DeviceInfo.Listener {

    /**
     * May be null. In that case the callback below drops the id and token without registering
     * them.
     */
    private PushRegistrar tracker;

    private Context context;
    private DeviceInfo registry;

    public PushRegistrationListener(Context context, PushRegistrar tracker) {
        this.context = context;
        this.tracker = tracker;
        // The registry is taken once, here, from DeviceInfo.getInstance().
        this.registry = DeviceInfo.getInstance();
        registry.addListener(this);
    }

    @Override
    public void onDeviceId(String deviceId) {
        OneSignal.sendTag("deviceId", deviceId);

        OneSignal.idsAvailable((id,token) -> {
            if (tracker != null) {
                tracker.register(id,token);
            }
        });
    }

    public void setNotificationsEnabled(boolean enabled) {
        OneSignal.setSubscription(enabled);
    }

}
