/*
 * Builds the home screen's section bar from the publication list and reacts to taps on it.
 * attachView either registers with the issue-list presenter and starts a load, or redraws from the
 * sections already held. The loaded list arrives through onItemSelected, which stores it and
 * redraws. A tap calls selectSection, which records the index, updates the bar and passes the
 * publication id to the activity. Only while the current page is a NewsstandFragment does it also
 * forward the publication to each fragment that listens for it.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import android.support.v4.app.Fragment;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitsp.model.PublicationModel;
import com.ralsavia.paperlitsp.model.PublicationModelList;
import com.ralsavia.paperlitsp.presentation.view.IssueLayoutProvider;
import com.ralsavia.paperlitsp.presentation.view.ItemSelectionListener;
import com.ralsavia.paperlitsp.presentation.view.NativeHomeSelectionBar;
import com.ralsavia.paperlitsp.presentation.view.activity.PPNativeHomeActivity;
import com.ralsavia.paperlitsp.presentation.view.adapter.PublicationListAdapter;
import com.ralsavia.paperlitsp.presentation.view.fragment.NewsstandFragment;
import com.ralsavia.reader.navigation.ReaderNavigator;
import com.ralsavia.reader.util.debug.Logger;

/**
 * Drives the home's selection bar: one section per publication; choosing one selects it, scrolls
 * the bar to it and, on the newsstand page, shows that publication.
 */
public class NativeHomeSelectionPresenter implements ItemSelectionListener {

    private final IssueListPresenter issueListPresenter;
    private final PPNativeHomeActivity activity;
    private NativeHomeSelectionBar view;
    private Fragment currentPage;
    /**
     * Null until the first load arrives; selectSection ignores taps until then.
     */
    private PublicationModelList sections;
    /**
     * Index of the chosen section, starting at 0, applied again each time the bar is redrawn.
     */
    private int selectedSection;

    public NativeHomeSelectionPresenter(IssueListPresenter issueListPresenter, AppConfiguration configuration,
                                        ReaderNavigator navigator, PPNativeHomeActivity activity,
                                        IssueLayoutProvider layoutProvider, ColorManager colorManager) {
        this.issueListPresenter = issueListPresenter;
        this.activity = activity;
    }

    public void setCurrentPage(Fragment page) {
        currentPage = page;
    }

    public void attachView(NativeHomeSelectionBar selectionBar) {
        view = selectionBar;
        // A later attach, after a load, reuses the held list instead of loading again.
        if (sections == null) {
            issueListPresenter.addListener(this);
            issueListPresenter.loadPublications();
        } else {
            showSections();
        }
    }

    @Override
    public void onItemSelected(PublicationModelList publications) {
        sections = publications;
        showSections();
    }

    @Override
    public void onItemIdSelected(String message) {
        // The message is logged and the bar is left unchanged.
        Logger.e("No sections: " + message);
    }

    private void showSections() {
        // Cleared first so that a redraw does not append a second copy of each tab.
        view.clearTabs();
        for (int i = 0; i < sections.size(); i++) {
            // Copied into a final local so that each tab's listener keeps its own index; with
            // three sections, the taps call selectSection(0), (1) and (2).
            final int position = i;
            view.addItem(new NativeHomeSelectionBar.SelectionItem(sections.get(i).getName(), v -> selectSection(position)));
        }
        view.setSelectedItem(selectedSection);
        view.updateNavigation(selectedSection);
    }

    public void selectSection(int position) {
        if (sections == null || position < 0 || position >= sections.size()) {
            return;
        }
        selectedSection = position;
        view.clearSelection();
        view.setSelectedItem(position);
        view.updateNavigation(position);
        PublicationModel publication = sections.get(position);
        activity.setPublicationId(publication.getId());
        if (currentPage instanceof NewsstandFragment) {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof PublicationListAdapter.PublicationSelectListener) {
                    ((PublicationListAdapter.PublicationSelectListener) fragment).onPublicationSelected(publication.getId(), publication.getName());
                }
            }
        }
    }
}
