package com.ralsavia.paperlitsp.action;

import android.support.v4.app.FragmentActivity;

import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.reader.navigation.ReaderNavigator;

/**
 * Shows the subscriptions screen.
 */
public class SubscriptionsCommand extends Command {

    ReaderNavigator reader;

    SubscriptionsCommand(FragmentActivity activity, String action) {
        super(activity, action);

        ActionInjector.inject(this);
    }

    @Override
    public void execute() {
        // The navigator gets the activity before showSubscriptions() runs, as in the other reader commands.
        reader.setActivity(activity);
        reader.showSubscriptions(activity);
    }
}
