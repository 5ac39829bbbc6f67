/*
 * Builds an AlertDialog from the fragment arguments. The OK button calls the callback's onPositive
 * and Cancel calls onNegative, so setCallback has to run before either button is pressed.
 */
package com.ralsavia.reader.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.ralsavia.paperlitcore.R;

/**
 * Asks a yes-or-no question; the arguments "title" and "msg" hold its text.
 */
public class YesNoDialogFragment extends DialogFragment {

    /**
     * Held in a plain field rather than in the arguments, so the host sets it on each instance it
     * shows.
     */
    private DialogContract.Callback callback;

    public void setCallback(DialogContract.Callback callback) {
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments bundle has to be set before the dialog is built, because it is read here.
        // A missing "title" or "msg" key gives a null title or message.
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("title"))
                .setMessage(getArguments().getString("msg"))
                .setPositiveButton(R.string.sp_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onPositive();
                    }
                })
                .setNegativeButton(R.string.sp_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onNegative();
                    }
                })
                .create();
    }
}
