package com.ralsavia.paperlitsp.action;

import android.support.v4.app.FragmentActivity;

import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.reader.navigation.ReaderNavigator;

/**
 * Shows the SSO screen.
 */
public class SsoCommand extends Command {
    
    ReaderNavigator reader;
    
    SsoCommand(FragmentActivity activity, String action) {
        super(activity, action);

        ActionInjector.inject(this);
    }

    @Override
    public void execute() {
        // The activity is set first, because showSso() itself takes no activity argument.
        reader.setActivity(activity);
        reader.showSso();
    }
}
