/*
 * Loads the issues of the publication stored in the user session and opens the first one by
 * building a READ deep link and executing the command that the link parses into. The work is
 * asynchronous: execute only starts the load, and the issue opens later, from the callback.
 */
package com.ralsavia.paperlitsp.action;

import android.support.v4.app.FragmentActivity;

import com.ralsavia.paperlitcore.domain.Issue;
import com.ralsavia.paperlitcore.domain.IssueList;
import com.ralsavia.paperlitcore.domain.error.ErrorResult;
import com.ralsavia.paperlitcore.session.UserSession;
import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.paperlitsp.navigation.DeepLink;
import com.ralsavia.paperlitsp.domain.interactor.IssueLoader;
import com.ralsavia.reader.navigation.ReaderNavigator;

import java.net.URISyntaxException;
import java.util.List;

import javax.inject.Inject;

public class OpenFirstIssueAction extends Command {

    @Inject
    ReaderNavigator reader;
    @Inject
    IssueLoader issueStore;
    @Inject
    UserSession userSession;


    OpenFirstIssueAction(FragmentActivity activity, String action) {
        super(activity, action);
        ActionInjector.inject(this);
    }


    @Override
    public void execute() {
        openFirstIssue();
    }


    private void openFirstIssue() {
        // The publication id is read when execute runs, so it reflects the current session
        // settings.
        String publicationId = userSession.getSettings().getPublicationId();
        // Only the first page acts; later pages, errors, clearing and an empty list do nothing,
        // so nothing opens until a load completes.
        issueStore.load(publicationId, new IssueLoader.IssueCallback() {
            @Override
            public void onIssuesLoaded(String pId, IssueList issueList, List<com.ralsavia.reader.model.Issue> issues) {
                // Only the IssueList argument is used; pId and the issues list are ignored.
                Issue issue = issueList.getIssue(0);
                String deepLink = String.format("ralsavia://READ/%s/%s/%s", issue.getPublicationId(), issue.getIssueId(), 0);
                try {
                    DeepLink.parse(activity, deepLink).createCommand().execute();
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onMoreIssuesLoaded(String pId, IssueList cached, List<com.ralsavia.reader.model.Issue> issues) {
            }


            @Override
            public void onError(ErrorResult error) {
            }


            @Override
            public void onIssuesCleared() {
            }


            @Override
            public void onEmpty() {
            }
        });
    }

}
