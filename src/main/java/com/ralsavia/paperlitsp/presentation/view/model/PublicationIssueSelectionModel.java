package com.ralsavia.paperlitsp.presentation.view.model;

import android.arch.lifecycle.ViewModel;

import com.ralsavia.paperlitsp.model.IssueModel;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The issue last chosen on a publication's issue list; it outlives configuration changes.
 */
public class PublicationIssueSelectionModel extends ViewModel {

    private final AtomicReference<IssueModel> selection = new AtomicReference<>();

    public AtomicReference<IssueModel> getSelection() {
        return selection;
    }

    public void select(IssueModel issue) {
        selection.set(issue);
    }
}
