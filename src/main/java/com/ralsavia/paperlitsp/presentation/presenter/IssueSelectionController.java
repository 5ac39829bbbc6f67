package com.ralsavia.paperlitsp.presentation.presenter;

import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.paperlitsp.presentation.view.model.PublicationIssueSelectionModel;

/**
 * Binds a tab to the issue selection it keeps: the issue selected there shows in the issue
 * details again.
 */
public class IssueSelectionController {

    private final IssueNavigator navigator;

    public IssueSelectionController(IssueNavigator navigator) {
        this.navigator = navigator;
    }

    public void bind(PublicationIssueSelectionModel selectionModel) {
        IssueModel selected = selectionModel.getSelection().get();
        if (selected != null) {
            navigator.broadcastIssueUpdate(selected);
        }
    }
}
