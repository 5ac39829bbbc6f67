/*
 * Listens on the DeviceInfo singleton; on a device id it tags the OneSignal user with it and
 * passes OneSignal's user and registration ids to the push registrar.
 */
package com.ralsavia.paperlitsp.bootstrap;

import android.content.Context;

import com.onesignal.OneSignal;
import com.ralsavia.paperlitcore.device.DeviceInfo;
import com.ralsavia.paperlitsp.push.PushRegistrar;

/**
 * Listener to capture OneSignal device data.
 * */
public class PushRegistrationListener implements DeviceInfo.Listener {

    private PushRegistrar pushRegistrar;

    private Context context;
    private DeviceInfo registry;

    public PushRegistrationListener(Context context, PushRegistrar pushRegistrar) {
        this.context = context;
        this.pushRegistrar = pushRegistrar;
        this.registry = DeviceInfo.getInstance();
        // Fields are set first, so a callback arriving during registration already finds the
        // registrar.
        registry.addListener(this);
    }

    @Override
    public void onDeviceId(String deviceId) {
        OneSignal.sendTag("deviceId", deviceId);

        OneSignal.idsAvailable((userId, registrationId) -> {
            // The constructor accepts a null registrar; then the ids are fetched but not
            // forwarded.
            if (pushRegistrar != null) {
                pushRegistrar.register(userId, registrationId);
            }
        });
    }

    public void setNotificationsEnabled(boolean enabled) {
        OneSignal.setSubscription(enabled);
    }

}
