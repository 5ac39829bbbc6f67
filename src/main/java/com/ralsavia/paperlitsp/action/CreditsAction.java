/*
 * Resets the reader's navigation in the hosting activity, then shows the credits screen, using the
 * reader field that the constructor's ActionInjector call fills in.
 */
package com.ralsavia.paperlitsp.action;

import android.support.v4.app.FragmentActivity;

import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.reader.navigation.ReaderNavigator;

import javax.inject.Inject;

/**
 * Resets navigation, then shows the credits dialog.
 */
public class CreditsAction extends Command {

    @Inject
    ReaderNavigator reader;


    CreditsAction(FragmentActivity activity, String action) {
        super(activity, action);
        ActionInjector.inject(this);
    }


    @Override
    public void execute() {
        reader.resetNavigation(activity);
        reader.showCredits(activity);
    }

}
