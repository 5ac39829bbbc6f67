/*
 * Starts a purchase restore and shows the restore screen; the constructor calls ActionInjector, so
 * both fields are filled before execute runs.
 */
package com.ralsavia.paperlitsp.action;

import android.support.v4.app.FragmentActivity;

import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.paperlitsp.presentation.presenter.PurchaseRestorer;
import com.ralsavia.reader.navigation.ReaderNavigator;

/**
 * Restores the user's purchases from the store and shows the restore screen.
 */
public class RestorePurchaseCommand extends Command {

    PurchaseRestorer restorePurchasePresenter;
    ReaderNavigator navigator;

    public RestorePurchaseCommand(FragmentActivity activity) {
        super(activity, "");
        ActionInjector.inject(this);
    }

    @Override
    public void execute() {
        restorePurchasePresenter.restore(activity, null, null, "deepLink");
        // showPurchaseRestore takes no activity argument, so setActivity has to run before it.
        navigator.setActivity(activity);
        navigator.showPurchaseRestore();
    }
}
