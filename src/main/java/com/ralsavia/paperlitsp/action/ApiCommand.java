/*
 * Queues a logout on threadExecutor. execute() hands the executor a Runnable, and that Runnable
 * calls logout() on the UserSession in api, which it reads through getApi() when it runs, not when
 * execute() is called.
 */
package com.ralsavia.paperlitsp.action;

import android.support.v4.app.FragmentActivity;

import com.ralsavia.paperlitcore.session.UserSession;
import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.reader.concurrency.executor.ThreadExecutor;

/**
 * Logs out through the API on a background thread.
 */
public final class ApiCommand extends Command {

    public UserSession api;
    
    public AppConfiguration configuration;
    
    public ThreadExecutor threadExecutor;
    
    public ApiCommand(FragmentActivity activity, String action) {
        super(activity, action);

        // This call must come before execute(), because execute() dereferences threadExecutor and
        // the Runnable dereferences api.
        ActionInjector.inject(this);
    }

    public final UserSession getApi() {
        return api;
    }
    
    @Override
    public void execute() {
        // Runs off the UI thread.
        threadExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                getApi().logout();
            }
        });
    }
}
