package com.ralsavia.paperlitsp.action;

import android.support.v4.app.FragmentActivity;

import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.reader.navigation.ReaderNavigator;

/**
 * Shows the settings screen.
 */
public class SettingsCommand extends Command {

    ReaderNavigator reader;

    SettingsCommand(FragmentActivity activity, String action) {
        super(activity, action);

        ActionInjector.inject(this);
    }

    @Override
    public void execute() {
        // The navigator gets the activity before showSettings() runs, as in the other reader commands.
        reader.setActivity(activity);
        reader.showSettings(activity);
    }
}
