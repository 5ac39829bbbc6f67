/*
 * Keeps the saved state from onCreate. When onLaunchSettingsLoaded arrives later, it passes that
 * state to onConfigurationLoaded, where subclasses build the screen. The state is null on a fresh
 * start.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitsp.SPApplication;
import com.ralsavia.paperlitsp.presentation.presenter.LaunchHelper;

/**
 * Base of the home screen: it is built once the launch settings are loaded; a screen recreated
 * from its saved state hears that first.
 */
public abstract class BaseHomeActivity extends ResideMenuActivity implements LaunchHelper.Callback {

    protected AppConfiguration newsstandConfig;
    private Bundle savedState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the configuration is already set while the superclass
        // chain runs.
        newsstandConfig = SPApplication.getGraph().appConfiguration();
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Called after super.onCreate, so the side menu already exists. On a fresh start this
            // is skipped.
            onConfigurationRestored(savedInstanceState);
        }
    }

    @Override
    public void onLaunchSettingsLoaded() {
        onConfigurationLoaded(savedState);
    }

    protected void onConfigurationLoaded(Bundle savedInstanceState) {
    }

    protected abstract void onConfigurationRestored(Bundle savedInstanceState);

    public Fragment findFragment(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }
}
