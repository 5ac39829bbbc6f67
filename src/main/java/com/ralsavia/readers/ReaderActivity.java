/*
 * Holds the state every reader screen shares: the injected services, the open issue, the PDF view
 * and engine, and a registry of panel factories. Most UI calls go through getUiController and
 * getPageController, which return null here, so a subclass must override them before loadIssueUi,
 * setControlsShown, refreshUi or hideLoadingProgress run. The options menu is filled by
 * menuBuilder when one is set. Its items go either to the open* hooks, which are empty here, or to
 * the link handler, with ActivityTracker.openUrl as the fallback.
 */
package com.ralsavia.readers;

import android.support.v4.app.FragmentActivity;

import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.model.ReaderModel;
import com.ralsavia.reader.model.issue.PPIssue;
import com.ralsavia.reader.navigation.LinkHandler;
import com.ralsavia.reader.navigation.ReaderNavigator;
import com.ralsavia.reader.page.PageFactory;
import com.ralsavia.reader.panel.ReaderPanel;
import com.ralsavia.reader.services.data.AnnotationStore;

import javax.inject.Provider;

/**
 * Base of the reader activities: the issue open and the panel shown over its pages, if any.
 */
public abstract class ReaderActivity extends FragmentActivity {

    /**
     * ReaderActivityMembersInjector fills these fields; navigator and linkHandler hold providers,
     * which are resolved with get() at each use.
     */
    ReaderModel readerModel;
    PageFactory pageFactory;
    Provider<ReaderNavigator> navigator;
    AnnotationStore annotationStore;
    Provider<LinkHandler> linkHandler;
    AnalyticsTracker analytics;

    protected PPIssue currentIssue;
    protected ReaderPanel panel;

    // What the PDF reader's pages and controls are made of
    Provider<com.ralsavia.reader.util.ui.FontManager> fontManager;
    protected com.ralsavia.reader.pdf.PPReaderView readerView;
    protected com.ralsavia.engine.DocumentEngine documentEngine;
    protected final com.ralsavia.readers.ui.UiRegistry uiRegistry = new com.ralsavia.readers.ui.UiRegistry();
    protected com.ralsavia.reader.util.ui.MenuBuilder menuBuilder;
    /**
     * Maps menu item ids to their links. It starts empty, so every item falls through to the
     * superclass until a menu is built, and each onCreateOptionsMenu replaces the whole map.
     */
    private android.util.SparseArray<com.ralsavia.reader.util.MenuLink> menuLinks = new android.util.SparseArray<>();
    private final com.ralsavia.reader.timer.ActivityTimer activityTimer = new com.ralsavia.reader.timer.ActivityTimer();

    {
        // Runs before any constructor body, so the registry already has the three factories when a
        // subclass starts. The names are the ones DefaultReaderUi asks for.
        uiRegistry.register("bookmarks", com.ralsavia.readers.bookmark.BookmarksFragment::new);
        uiRegistry.register("search", com.ralsavia.readers.search.SearchFragment::new);
        // Reads getIssue() when the factory runs rather than at registration, so the contents
        // reflect the issue open at that moment.
        uiRegistry.register("toc", () -> {
            com.ralsavia.paperlitsp.presentation.view.fragment.SPTableOfContentsDialogFragment toc =
                    new com.ralsavia.paperlitsp.presentation.view.fragment.SPTableOfContentsDialogFragment();
            toc.configure(true, com.ralsavia.paperlitsp.SPApplication.getGraph().issueListMapper().mapIssue(getIssue()));
            return toc;
        });
    }

    /**
     * Null while no panel is shown.
     */
    public ReaderPanel getPanel() {
        return panel;
    }

    /**
     * Null until the issue is loaded.
     */
    public PPIssue getCurrentIssue() {
        return currentIssue;
    }

    public PPIssue getIssue() {
        return currentIssue;
    }

    public ReaderModel getModel() {
        return readerModel;
    }

    /**
     * The pages of the issue, as the reader's controls see them; none for a reader without
     * those controls.
     */
    public com.ralsavia.reader.controller.PageController getPageController() {
        return null;
    }

    /**
     * Both of these return getPageController(), so overriding that one method also changes
     * navigation and thumbnails.
     */
    public com.ralsavia.reader.controller.PageController getPageNavigator() {
        return getPageController();
    }

    public com.ralsavia.reader.controller.PageController getThumbnailProvider() {
        return getPageController();
    }

    public com.ralsavia.reader.controller.ReaderUiController getUiController() {
        return null;
    }

    public com.ralsavia.engine.DocumentEngine getDocumentEngine() {
        return documentEngine;
    }

    public com.ralsavia.reader.timer.ActivityTimer getActivityTimer() {
        return activityTimer;
    }

    /**
     * readerView is assigned only by subclasses; it must be set before this method or
     * getPageBounds is called.
     */
    public void refreshCurrentPage() {
        readerView.update();
    }

    protected void hideLoadingProgress() {
        getUiController().setLoading(false);
    }

    protected void setIssueInfo(String publicationId, String issueId, int pageNumber, String title, String subtitle,
                                boolean preview) {
        setTitle(title);
    }

    /**
     * Only records the issue; getIssue and getCurrentIssue return it from then on.
     */
    protected void bindIssue(PPIssue issue, String readerType) {
        currentIssue = issue;
    }

    /**
     * The order matters: the controls are shown first, then refreshUi sets the page title and
     * refreshes them.
     */
    protected void loadIssueUi() {
        prepareControls();
        refreshUi();
    }

    /**
     * The setting "ui-<reader type>-toolbar-position"; the toolbar is over the pages unless it says
     * "topfixed".
     */
    protected com.ralsavia.reader.activity.ToolbarPosition getToolbarPosition(String readerType) {
        // The literal is the receiver, so a null setting gives OVERLAY without throwing. The match
        // ignores case, so "TopFixed" also gives TOPFIXED.
        String position = com.ralsavia.reader.model.AppConfig.getInstance().getString("ui-" + readerType + "-toolbar-position");
        return "topfixed".equalsIgnoreCase(position) ? com.ralsavia.reader.activity.ToolbarPosition.TOPFIXED
                : com.ralsavia.reader.activity.ToolbarPosition.OVERLAY;
    }

    public void prepareControls() {
        getUiController().showControls();
    }

    public void setControlsShown(boolean shown) {
        if (shown) {
            getUiController().showControls();
        } else {
            getUiController().hideControls();
        }
    }

    protected boolean shouldShowInterstitial() {
        return com.ralsavia.reader.ActivityTracker.getInstance().shouldShowInterstitial();
    }

    /**
     * The status bar shows with the reader's chrome; without it the pages fill the screen.
     */
    protected void setChromeVisible(boolean visible) {
        if (visible) {
            getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * The title is pushed before the refresh because DefaultReaderUi builds its page label from
     * the title it has stored.
     */
    public void refreshUi() {
        getUiController().setPageTitle(getPageTitle());
        getUiController().refreshControls();
    }

    protected android.graphics.RectF getPageBounds(int pageNumber) {
        return readerView.getPageRect(pageNumber);
    }

    /**
     * What the page shown is called in the controls, such as "4-5" for a spread.
     */
    protected String getPageTitle() {
        return null;
    }

    /**
     * Hears the events of the ads; the reader handles none itself.
     */
    public void onEvent(com.ralsavia.reader.ads.events.ReaderEvent event) {
    }

    // The options menu: the items of the configuration, of which the reader's own links
    // ralsavia://bookmarks, search, edit, toc and thumbnails open its panels

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        // Without a builder, menuLinks keeps its previous mapping. The numeric arguments and the
        // null jsonFileName are passed as they stand.
        if (menuBuilder != null) {
            menuLinks = menuBuilder.buildMenu(menu, com.ralsavia.reader.model.AppConfig.getInstance(), this, null, 0, 4, 24, false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Items the builder did not register have no link and go to the superclass.
        com.ralsavia.reader.util.MenuLink link = menuLinks.get(item.getItemId());
        if (link == null) {
            return super.onOptionsItemSelected(item);
        }
        switch (link.getUrl().toLowerCase(java.util.Locale.US)) {
            case "ralsavia://bookmarks":
                openBookmarks();
                break;
            case "ralsavia://search":
                openSearch();
                break;
            case "ralsavia://edit":
                openEdit();
                break;
            case "ralsavia://toc":
                openToc();
                break;
            case "ralsavia://thumbnails":
                openThumbnails();
                break;
            default:
                // Any other link goes to the injected handler first, with the provider asked on
                // each selection. Only when the handler returns false is the link passed to
                // ActivityTracker.openUrl.
                if (!linkHandler.get().handleLink(this, link.getUrl())) {
                    com.ralsavia.reader.ActivityTracker.openUrl(this, link.getUrl());
                }
        }
        return true;
    }

    /**
     * These hooks for the reader's own links do nothing here; a subclass overrides the ones it
     * supports.
     */
    protected void openBookmarks() {
    }

    protected void openSearch() {
    }

    protected void openEdit() {
    }

    protected void openToc() {
    }

    protected void openThumbnails() {
    }
}
