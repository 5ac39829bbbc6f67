/*
 * Supplies the loading text for a BaseProgressFragment: the wait_msg string while attached to an
 * activity, or an empty string otherwise.
 */
package com.ralsavia.paperlitsp.action;

import android.support.v4.app.FragmentActivity;
import com.ralsavia.paperlitsp.R;
import com.ralsavia.reader.fragment.dialog.BaseProgressFragment;
import kotlin.jvm.internal.Intrinsics;

public final class WaitFragment extends BaseProgressFragment {

    @Override
    protected String getLoadingMessage() {
        String msg = "";
        if (getActivity() != null) {
            FragmentActivity activity = getActivity();
            // getActivity is read a second time here, and Kotlin's throwNpe raises a
            // NullPointerException if that second read returns null.
            if (activity == null) {
                Intrinsics.throwNpe();
            }
            msg = activity.getString(R.string.wait_msg);
            Intrinsics.checkExpressionValueIsNotNull(msg, "activity!!.getString(R.string.wait_msg)");
        }

        return msg;
    }
}
