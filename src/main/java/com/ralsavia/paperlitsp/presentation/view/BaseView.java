/*
 * Base contract shared by screens: loading state, progress as percent and elapsed seconds,
 * messages and a Context.
 */
package com.ralsavia.paperlitsp.presentation.view;

import android.content.Context;

public interface BaseView {

    void showLoading();

    void hideLoading();

    void updateProgress(int percentComplete, int elapsedSeconds);

    void showMessage(String text);

    Context getContext();

}
