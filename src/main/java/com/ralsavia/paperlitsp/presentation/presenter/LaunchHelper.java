package com.ralsavia.paperlitsp.presentation.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.ralsavia.paperlitcore.session.UserSession;
import com.ralsavia.reader.concurrency.executor.ThreadExecutor;

import java.io.IOException;

/**
 * Loads the settings the app starts with, under the loading overlay; when they fail it broadcasts
 * the loading error.
 */
public class LaunchHelper {

    public interface Callback {
        void onLaunchSettingsLoaded();

        void onRetry();

        void setLoadingVisibility(int visibility);
    }

    private final UserSession session;
    private final ThreadExecutor executor;

    public LaunchHelper(UserSession session, ThreadExecutor executor) {
        this.session = session;
        this.executor = executor;
    }

    public void requestLaunchSettings(final Activity activity) {
        final Callback callback = (Callback) activity;
        callback.setLoadingVisibility(View.VISIBLE);
        executor.execute(() -> {
            try {
                session.loadSettings();
                activity.runOnUiThread(callback::onLaunchSettingsLoaded);
            } catch (IOException e) {
                // Sent on the UI thread, as the success is heard there, so that it comes after the
                // screen's start-up (onCreate to onResume) has registered the error receiver.
                activity.runOnUiThread(() -> LocalBroadcastManager.getInstance(activity)
                        .sendBroadcast(new Intent("SPApplication.loadingError")));
            }
        });
    }
}
