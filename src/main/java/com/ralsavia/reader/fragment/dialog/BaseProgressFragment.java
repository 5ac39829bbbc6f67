/*
 * A DialogFragment base that builds an indeterminate ProgressDialog with the subclass's message
 * and its optional custom view. open shows the dialog at once, and close dismisses it even after
 * the state is saved.
 */
package com.ralsavia.reader.fragment.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

/**
 * A dialog with a spinner and a message, and the content view, if any, of the subclass.
 */
public abstract class BaseProgressFragment extends DialogFragment {

    protected abstract String getLoadingMessage();

    protected View createContentView() {
        return null;
    }

    protected Object getContent() {
        return null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        dialog.setMessage(getLoadingMessage());
        // A subclass that returns null keeps the plain spinner-and-message layout.
        View content = createContentView();
        if (content != null) {
            dialog.setView(content);
        }
        return dialog;
    }

    public void open(FragmentManager fragmentManager, String tag) {
        // showNow commits the transaction synchronously, so the dialog is added before open
        // returns.
        showNow(fragmentManager, tag);
    }

    public void close() {
        // Allowing state loss lets close run after onSaveInstanceState without throwing.
        dismissAllowingStateLoss();
    }
}
