package com.ralsavia.paperlitsp.presentation.view.activity;

import com.ralsavia.paperlitsp.issue.IssueStore;
import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.reader.util.debug.Logger;

import java.util.List;

/**
 * Hears the newsstand's live issue list while nothing has been downloaded yet.
 */
public class NewsstandIssueListener implements IssueStore.IssueListener {

    @Override
    public void onIssuesChanged(List<IssueModel> issues) {
        Logger.log("Newsstand issues: " + issues.size());
    }
}
