/*
 * Runs the login on the calling thread between showLoading and hideLoading, so the wait dialog is
 * gone before any refusal message appears. attachView must be called first, since every step uses
 * the view unchecked.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.presentation.view.ActivityHostView;
import com.ralsavia.sso.SsoService;

/**
 * Logs in with the credentials a login link carries, showing the wait dialog meanwhile.
 */
public class SsoLoginPresenter {

    private final SsoService service;
    private ActivityHostView view;

    public SsoLoginPresenter(SsoService service) {
        this.service = service;
    }

    public void attachView(ActivityHostView view) {
        this.view = view;
    }

    public boolean login(String user, String password) {
        view.showLoading();
        // A null from the service counts as a refused login.
        boolean loggedIn = service.login(user, password) != null;
        view.hideLoading();
        if (!loggedIn) {
            view.showMessage(view.getContext().getString(R.string.sp_sso_login_refused));
        }
        return loggedIn;
    }
}
