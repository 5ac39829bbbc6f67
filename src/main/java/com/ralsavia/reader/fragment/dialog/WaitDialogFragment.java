package com.ralsavia.reader.fragment.dialog;

import com.ralsavia.paperlitcore.R;

/**
 * Asks the user to wait while the archive deletes the issues chosen.
 */
public class WaitDialogFragment extends BaseProgressFragment {

    @Override
    protected String getLoadingMessage() {
        return getString(R.string.sp_please_wait);
    }
}
