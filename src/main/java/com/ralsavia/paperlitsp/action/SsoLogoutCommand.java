/*
 * Logs out through the SsoService singleton; it has no injected fields and never calls
 * ActionInjector.
 */
package com.ralsavia.paperlitsp.action;

import android.support.v4.app.FragmentActivity;

import com.ralsavia.sso.SsoService;

/**
 * Signs the user out.
 */
public class SsoLogoutCommand extends Command {

    public SsoLogoutCommand(FragmentActivity activity) {
        super(activity, "");
    }

    @Override
    public void execute() {
        SsoService.getInstance().logout();
    }
}
