/*
 * Lets the user turn push notifications on or off with one switch. ActionInjector fills the fields
 * in onCreate. onCreateView then shows the stored setting on the switch, and on each change writes
 * the new value back to AppConfiguration and passes it to the push registration listener.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitcore.domain.PurchaseManager;
import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.bootstrap.PushRegistrationListener;
import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.reader.util.drawable.AssetDrawableLoader;

/**
 * The app's settings: whether push notifications reach the user.
 */
public class SettingsFragment extends Fragment {

    /**
     * Package-private so that ActionInjector can set it. Of the six injected fields, only
     * appConfig and pushRegistrationListener are read here.
     */
    AssetDrawableLoader resourceLoader;
    AppConfiguration appConfig;
    ColorManager configuration;
    LocalBroadcastManager broadcastManager;
    PurchaseManager purchaseManager;
    PushRegistrationListener pushRegistrationListener;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionInjector.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        CompoundButton notifications = (CompoundButton) view.findViewById(R.id.settings_notifications);
        // The switch state is set before the listener is attached, so showing the stored value
        // does not call back into the configuration or the push registration.
        notifications.setChecked(appConfig.isNotificationsEnabled());
        notifications.setOnCheckedChangeListener((button, enabled) -> {
            appConfig.setNotificationsEnabled(enabled);
            pushRegistrationListener.setNotificationsEnabled(enabled);
        });
        return view;
    }
}
