/*
 * Resumes reading where the user left off. If the configuration's current issue has a publication
 * id, it builds a READ deep link with that issue's last-read page and runs it; otherwise it runs
 * the OPENLATESTISSUE link. Both branches go back through DeepLink and DeepLinkAction rather than
 * opening the reader directly.
 */
package com.ralsavia.paperlitsp.action;

import android.support.v4.app.FragmentActivity;
import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitcore.domain.Issue;
import com.ralsavia.paperlitsp.navigation.DeepLink;
import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.paperlitsp.domain.interactor.IssueLoader;
import com.ralsavia.paperlitsp.domain.interactor.PublicationRepository;
import com.ralsavia.reader.navigation.ReaderNavigator;
import com.ralsavia.reader.util.PageNumberResolver;
import java.net.URISyntaxException;
import javax.inject.Inject;

public class OpenLastIssueCommand extends Command {

    @Inject
    ReaderNavigator navigator;

    @Inject
    AppConfiguration configuration;

    @Inject
    PublicationRepository publicationRepository;

    @Inject
    IssueLoader issueLoader;

    OpenLastIssueCommand(FragmentActivity activity, String data) {
        super(activity, data);

        // execute reads configuration, so this injection must finish before execute runs.
        ActionInjector.inject(this);
    }

    @Override
    public void execute() {
        if (hasCurrentIssue()) {
            openCurrentIssue();
        } else {
            openLatestIssue();
        }
    }

    private void openLatestIssue() {
        try {
            DeepLink.parse(activity, "ralsavia://OPENLATESTISSUE")
                    .createCommand()
                    .execute();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null publication id means there is no issue to resume. getCurrentIssue reads the
     * configuration again on each call.
     */
    private boolean hasCurrentIssue() {
        return getCurrentIssue().getPublicationId() != null;
    }

    private void openCurrentIssue() {
        Issue currentIssue = getCurrentIssue();
        int currentPage = new PageNumberResolver().getLastReadPage(currentIssue.getIssueId(), currentIssue.getPublicationId());
        try {
            DeepLink.parse(activity, String.format(
                    "ralsavia://READ/%s/%s/%s",
                    currentIssue.getPublicationId(),
                    currentIssue.getIssueId(),
                    currentPage)
            )
                    .createCommand()
                    .execute();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    private Issue getCurrentIssue() {
        return configuration.getCurrentIssue();
    }
}
