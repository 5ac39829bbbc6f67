package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.ralsavia.paperlitsp.model.IssueModel;

/**
 * The table of contents of an issue, shown as a dialog.
 */
public class SPTableOfContentsDialogFragment extends DialogFragment {

    public void configure(boolean cancelable, IssueModel issue) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("issue", issue);
        setArguments(arguments);
        setCancelable(cancelable);
    }
}
