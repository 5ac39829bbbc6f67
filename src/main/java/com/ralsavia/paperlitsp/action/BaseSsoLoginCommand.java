/*
 * Base for SSO login commands that acts as the view of an SsoLoginPresenter. The constructor runs
 * injection and then attaches this object to the presenter, so presenter callbacks reach the
 * methods here. Loading is shown as a WaitFragment opened under the tag "waitingDialog", and it is
 * hidden by looking up that tag again. The placeholder, progress and message callbacks are empty.
 */
package com.ralsavia.paperlitsp.action;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.ralsavia.paperlitcore.session.UserSession;
import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.paperlitsp.presentation.presenter.SsoLoginPresenter;
import com.ralsavia.paperlitsp.presentation.view.ActivityHostView;

/**
 * A command to perform a login against an SSO service provider.
 */
public abstract class BaseSsoLoginCommand extends Command implements ActivityHostView {

    public SsoLoginPresenter ssoLoginPresenter;
    
    public UserSession userSession;
    
    public AppConfiguration configuration;
    
    public final SsoLoginPresenter getSsoLoginPresenter() {
        return ssoLoginPresenter;
    }
    
    public final AppConfiguration getConfiguration() {
        return configuration;
    }
    
    public BaseSsoLoginCommand(FragmentActivity activity, String action) {
        super(activity, action);

        // Injection must run first, because the next lines read ssoLoginPresenter and call
        // attachView on it; a null presenter would throw here.
        ActionInjector.inject(this);
        
        SsoLoginPresenter presenter = getSsoLoginPresenter();
        presenter.attachView(this);
    }

    @Override
    public Activity getActivity() {
        // getActivity() and getContext() both return the same activity passed to the constructor.
        return activity;
    }

    @Override
    public void showPlaceholder() {
        
    }

    @Override
    public void showLoading() {
        if (activity != null) {
            // Each call opens a new WaitFragment; the tag "waitingDialog" is what hideLoading()
            // searches for.
            WaitFragment waitFragment = new WaitFragment();
            waitFragment.open(activity.getSupportFragmentManager(), "waitingDialog");
        }
    }

    @Override
    public void updateProgress(int progress, int total) {
        
    }

    @Override
    public void hideLoading() {
        if (activity != null) {
            Fragment waitFragment = activity.getSupportFragmentManager().findFragmentByTag("waitingDialog");
            // Returns quietly when no fragment has the tag or the fragment is detached, so calling
            // hideLoading() without an earlier showLoading() does nothing.
            if (waitFragment == null || waitFragment.isDetached()) {
                return;
            }
            ((WaitFragment) waitFragment).close();
        }
    }

    @Override
    public void hidePlaceholder() {
        
    }

    @Override
    public void showMessage(String paramString) {
        
    }

    @Override
    public Context getContext() {
        return activity;
    }
}
