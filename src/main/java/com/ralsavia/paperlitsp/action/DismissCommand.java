/*
 * Asks listeners in the same process to close a dialog by broadcasting a fixed action through
 * LocalBroadcastManager. The link data is not read.
 */
package com.ralsavia.paperlitsp.action;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;

public class DismissCommand extends Command {

    DismissCommand(FragmentActivity activity, String data) {
        super(activity, data);
    }

    @Override
    public void execute() {
        // Without an activity there is no context for the broadcast manager, so nothing is sent.
        if (activity != null) {
            Intent intent = new Intent("DismissDialogCommand.dismiss");
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        }
    }
}
