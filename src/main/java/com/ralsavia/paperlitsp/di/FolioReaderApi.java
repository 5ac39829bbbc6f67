/*
 * Entry points that fill the injected members of folio reader objects built elsewhere: the
 * activity, handler, bookmarks, page view and adapter, issue loader, settings view and UI. Each
 * call must come before the object reads those members.
 */
package com.ralsavia.paperlitsp.di;

import com.ralsavia.folioreader.FolioHandler;
import com.ralsavia.folioreader.IssueLoader;
import com.ralsavia.folioreader.PPFolioReaderActivity;
import com.ralsavia.folioreader.bookmarks.Bookmarks;
import com.ralsavia.folioreader.ui.FolioUi;
import com.ralsavia.folioreader.view.SettingsView;
import com.ralsavia.folioreader.view.page.PageAdapter;
import com.ralsavia.folioreader.view.page.PageView;

/**
 * Injects the folio reader's parts.
 */
public interface FolioReaderApi {
    void injectReaderActivity(PPFolioReaderActivity ppFolioReaderActivity);

    void injectFolioHandler(FolioHandler folioHandler);

    void injectBookmarks(Bookmarks bookmarks);

    void injectPageView(PageView pageView);

    void injectPageAdapter(PageAdapter pageAdapter);

    void injectIssueLoader(IssueLoader issueLoader);

    void injectSettingsView(SettingsView settingsView);

    void injectFolioUi(FolioUi folioUi);
}
