package com.ralsavia.paperlitsp.common.util;

import android.view.View;

import com.ralsavia.paperlitcore.session.UserSession;

public class ViewUtils {

    /**
     * Sets the visibility of a view that a layout may lack.
     */
    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Issue items name their publication when there is a session with the server to list them.
     */
    public static boolean isPublicationNameShown(UserSession session) {
        return session != null;
    }
}
