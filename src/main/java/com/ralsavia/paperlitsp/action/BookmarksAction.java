/*
 * Resets the reader's navigation in the hosting activity, then opens the bookmarks view for the
 * current publication, using the bookmark list stored in the user session settings.
 */
package com.ralsavia.paperlitsp.action;

import android.support.v4.app.FragmentActivity;

import com.ralsavia.paperlitcore.session.UserSession;
import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.reader.navigation.ReaderNavigator;

import java.util.List;

import javax.inject.Inject;

public class BookmarksAction extends Command {

    @Inject
    ReaderNavigator reader;
    @Inject
    UserSession userSession;


    BookmarksAction(FragmentActivity activity, String action) {
        super(activity, action);
        ActionInjector.inject(this);
    }


    @Override
    public void execute() {
        reader.resetNavigation(activity);
        // Settings are read on each execute, so the latest bookmarks and publication id are used.
        List<String> bookmarks = userSession.getSettings().getBookmarks();
        reader.showBookmarks(activity, userSession.getSettings().getPublicationId(), bookmarks);
    }

}
