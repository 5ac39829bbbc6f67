/*
 * View contract that also exposes its Activity and shows or hides a placeholder.
 */
package com.ralsavia.paperlitsp.presentation.view;

import android.app.Activity;

public interface ActivityHostView extends BaseView {

    Activity getActivity();

    void showPlaceholder();

    void hidePlaceholder();

}
