package com.ralsavia.paperlitsp.presentation.presenter;

import android.app.Activity;
import android.content.Intent;

import com.ralsavia.paperlitsp.R;
import com.ralsavia.sso.SsoService;

/**
 * Walks the SSO process: logs the user in or out through the sign-in service and tells the view
 * when the login state changes.
 */
public class SSOPresenter {

    public interface SsoView {
        void onLoginChanged();

        void showMessage(String message);
    }

    private final SsoService service;
    private Activity activity;
    private SsoView view;

    public SSOPresenter(SsoService service) {
        this.service = service;
    }

    public void setView(SsoView view) {
        this.view = view;
    }

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public void login(String user, String password) {
        if (service.login(user, password) != null) {
            view.onLoginChanged();
        } else {
            view.showMessage(activity.getString(R.string.sp_sso_login_refused));
        }
    }

    public void logout() {
        service.logout();
        view.onLoginChanged();
    }

    /**
     * The service's own login screen returns here; the state it leaves is shown again.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (view != null) {
            view.onLoginChanged();
        }
    }
}
