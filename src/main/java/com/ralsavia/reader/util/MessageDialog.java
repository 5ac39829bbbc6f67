package com.ralsavia.reader.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A message with a positive button, and a negative one when it has a text; the listener hears
 * which was pressed.
 */
public class MessageDialog {

    private final AlertDialog.Builder builder;

    public MessageDialog(Context context, String title, String message, boolean cancelable, String positiveText,
                         String negativeText, DialogInterface.OnClickListener listener) {
        builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(positiveText, listener);
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, listener);
        }
    }

    public void show() {
        builder.show();
    }
}
