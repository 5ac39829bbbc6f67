/*
 * Starts a publication load for a caller: load registers the listener with the issue-list
 * presenter first and then triggers the load, so the listener is in place before any results are
 * delivered.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import com.ralsavia.paperlitsp.presentation.view.ItemSelectionListener;

/**
 * Loads the newsstand's publications for the publication list.
 */
public class PublicationSelectionPresenter {

    private final IssueListPresenter publications;

    public PublicationSelectionPresenter(IssueListPresenter publications) {
        this.publications = publications;
    }

    public void load(ItemSelectionListener listener) {
        publications.addListener(listener);
        publications.loadPublications();
    }
}
