package com.ralsavia.paperlitsp.action;

import android.support.v4.app.FragmentActivity;

import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.reader.navigation.ReaderNavigator;

import javax.inject.Inject;

/**
 * Shows the account (SSO) dialog in the hosting activity, without resetting navigation first.
 */
public class AccountAction extends Command {

    @Inject
    ReaderNavigator reader;


    AccountAction(FragmentActivity activity, String action) {
        super(activity, action);
        ActionInjector.inject(this);
    }


    @Override
    public void execute() {
        reader.showSsoDialog(activity);
    }

}
