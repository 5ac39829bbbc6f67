/*
 * Implements ReaderUiController with views found by id in the listener's activity, so that
 * activity's layout must hold the toolbar, title, page label, progress bar, thumbnail grid and
 * panel container before construction. The grid and the panels take turns on screen: opening a
 * panel or picking a thumbnail hides the grid, and showThumbnails closes any panel. Panels are
 * fragments from the UiRegistry, put into the panel container synchronously through the support
 * fragment manager, so the activity must be a FragmentActivity.
 */
package com.ralsavia.readers.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralsavia.reader.activity.ToolbarPosition;
import com.ralsavia.reader.analytics.IssueProvider;
import com.ralsavia.reader.controller.PageController;
import com.ralsavia.reader.controller.ReaderUiController;
import com.ralsavia.readers.R;

/**
 * The controls of a reader's layout: the toolbar with the issue's name and the page shown, the
 * progress of the issue's download, the page thumbnails and the panels of the registry.
 */
public class DefaultReaderUi implements ReaderUiController {

    private final ReaderUiListener listener;
    private final PageController pages;
    private final IssueProvider issue;
    private final UiRegistry registry;
    private final View toolbar;
    private final TextView title;
    private final TextView pageLabel;
    private final ProgressBar progress;
    private final GridView thumbnails;
    private final View panelContainer;
    private String pageTitle;
    /**
     * The page passed to each panel as its pageNumber argument; it is 0 until setBookmarkPage is
     * called.
     */
    private int bookmarkPage;
    /**
     * Kept so that updateProgress leaves the bar visible during loading, even at 100.
     */
    private boolean loading;

    public DefaultReaderUi(ReaderType type, ToolbarPosition position, ReaderUiListener listener,
                           PageController pages, IssueProvider issue, UiRegistry registry) {
        this.listener = listener;
        this.pages = pages;
        this.issue = issue;
        this.registry = registry;
        Activity activity = listener.getActivity();
        toolbar = activity.findViewById(R.id.reader_toolbar);
        title = (TextView) activity.findViewById(R.id.reader_title);
        pageLabel = (TextView) activity.findViewById(R.id.reader_page_label);
        progress = (ProgressBar) activity.findViewById(R.id.reader_download_progress);
        thumbnails = (GridView) activity.findViewById(R.id.reader_thumbnails);
        panelContainer = activity.findViewById(R.id.reader_panel);
        // Picking a thumbnail hides the grid before navigating, and the grid position is passed as
        // the page index.
        thumbnails.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                thumbnails.setVisibility(View.GONE);
                DefaultReaderUi.this.pages.goToPage(position, false);
            }
        });
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
        // The bar is indeterminate while loading, and stays visible while loading or while the
        // last progress is below 100; for example, setLoading(false) at progress 40 keeps it
        // shown.
        progress.setIndeterminate(loading);
        progress.setVisibility(loading || progress.getProgress() < 100 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateIssue(String publicationId, String issueId) {
        // Clears the labels and progress for a new issue; the title returns only when setReady is
        // called.
        title.setText(null);
        pageLabel.setText(null);
        progress.setProgress(0);
    }

    @Override
    public void setReady() {
        title.setText(issue.getIssueName());
    }

    @Override
    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    /**
     * Shows the page and the page count, and the thumbnails that came in since.
     */
    @Override
    public void refreshControls() {
        int total = pages.getPageTotal();
        // With the title "4-5" and 20 pages, the label reads "4-5 / 20"; a zero total or a null
        // title clears it.
        pageLabel.setText(total > 0 && pageTitle != null ? pageTitle + " / " + total : null);
        // The grid has an adapter only from showThumbnails until resetLayout, so thumbnails are
        // refreshed only in that span.
        if (thumbnails.getAdapter() != null) {
            listener.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void showControls() {
        toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideControls() {
        toolbar.setVisibility(View.GONE);
    }

    /**
     * The controls show and hide at once.
     */
    @Override
    public boolean isAnimating() {
        return false;
    }

    @Override
    public void stopAnimation() {
    }

    @Override
    public boolean consumeBack() {
        // This short-circuits: when the grid is visible, the panel is left open and only the grid
        // hides. Otherwise closePanel runs, and its result says whether back was used.
        boolean shown = thumbnails.getVisibility() == View.VISIBLE || closePanel();
        thumbnails.setVisibility(View.GONE);
        return shown;
    }

    @Override
    public void configChanged(Configuration configuration) {
        if (thumbnails.getAdapter() != null) {
            // Re-attaches the listener's adapter only if the grid had one, so a grid that was
            // never shown stays empty.
            thumbnails.setAdapter(listener.getAdapter());
        }
        refreshControls();
    }

    @Override
    public void resetLayout() {
        // Dropping the adapter also stops refreshControls from notifying until the thumbnails are
        // shown again.
        thumbnails.setVisibility(View.GONE);
        thumbnails.setAdapter(null);
        closePanel();
    }

    /**
     * The menu is the activity's options menu, which closes by itself.
     */
    @Override
    public boolean isMenuVisible() {
        return false;
    }

    @Override
    public void showMenu() {
        listener.getActivity().openOptionsMenu();
    }

    @Override
    public void updateProgress(int percent, float megabytes) {
        // Any update ends the indeterminate state; for example, 100 hides the bar unless loading
        // is set, in which case it stays visible.
        progress.setIndeterminate(false);
        progress.setProgress(percent);
        progress.setVisibility(loading || percent < 100 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setBookmarkPage(int pageNumber) {
        bookmarkPage = pageNumber;
    }

    @Override
    public void showBookmarks() {
        showPanel("bookmarks");
    }

    @Override
    public void showSearch() {
        showPanel("search");
    }

    @Override
    public void showEdit() {
        showPanel("edit");
    }

    @Override
    public void showToc() {
        showPanel("toc");
    }

    @Override
    public void showThumbnails() {
        // Closes the panel first so the grid and a panel never show together; the adapter is set
        // again on every call.
        closePanel();
        thumbnails.setAdapter(listener.getAdapter());
        thumbnails.setVisibility(View.VISIBLE);
    }

    /**
     * The panel gets the page to bookmark as its "pageNumber" argument, beside those it has.
     */
    private void showPanel(String name) {
        Fragment panel = registry.create(name);
        if (panel != null) {
            // A null from create leaves the screen as it is.
            Bundle arguments = panel.getArguments() != null ? panel.getArguments() : new Bundle();
            arguments.putInt("pageNumber", bookmarkPage);
            panel.setArguments(arguments);
            thumbnails.setVisibility(View.GONE);
            // commitNow applies the replacement before returning, so closePanel can find the
            // fragment by the container id right away.
            fragments().beginTransaction().replace(R.id.reader_panel, panel).commitNow();
            panelContainer.setVisibility(View.VISIBLE);
        }
    }

    private boolean closePanel() {
        Fragment panel = fragments().findFragmentById(R.id.reader_panel);
        if (panel != null) {
            fragments().beginTransaction().remove(panel).commitNow();
        }
        panelContainer.setVisibility(View.GONE);
        // True only when a fragment was found and removed; the container is hidden either way.
        return panel != null;
    }

    private android.support.v4.app.FragmentManager fragments() {
        return ((FragmentActivity) listener.getActivity()).getSupportFragmentManager();
    }
}
