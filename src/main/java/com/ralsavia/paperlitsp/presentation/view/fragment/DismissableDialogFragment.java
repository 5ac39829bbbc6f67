/*
 * Base for dialog fragments that can be closed from elsewhere through a local broadcast. onCreate
 * registers a receiver for the "DismissDialogCommand.dismiss" action, and onDismiss unregisters
 * it. The dialog built here sends the back key to onUserBackPressed, which subclasses may override
 * and which dismisses by default. The dialog's title feature is removed before it is returned.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Window;

public abstract class DismissableDialogFragment extends DialogFragment
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter("DismissDialogCommand.dismiss");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(dismissReceiver, intentFilter);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Overriding onBackPressed on the Dialog itself sends back presses through
        // onUserBackPressed instead of the dialog's default cancel.
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed()
            {
                onUserBackPressed();
            }
        };
        removeDialogTitle(dialog);
        return dialog;
    }

    @Override
    public void onDismiss(final DialogInterface dialog)
    {
        super.onDismiss(dialog);
        // Unregisters the receiver on every dismissal, including one that the receiver itself
        // caused.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(dismissReceiver);
    }

    protected void onUserBackPressed()
    {
        dismiss();
    }

    private BroadcastReceiver dismissReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Unregisters first so that only one broadcast is handled. A fragment shown in a
            // container, and removed since, has nothing left to dismiss.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            if (isAdded()) {
                dismiss();
            }
        }
    };

    private void removeDialogTitle(Dialog dialog)
    {
        // requestFeature has to run before the dialog's content is set, so it is done here, before
        // the dialog goes back to DialogFragment.
        Window window = dialog.getWindow();
        if (window != null)
        {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
    }
}
