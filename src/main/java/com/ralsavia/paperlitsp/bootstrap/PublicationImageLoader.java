package com.ralsavia.paperlitsp.bootstrap;

import android.net.Uri;

import com.ralsavia.paperlitcore.domain.IssueList;
import com.ralsavia.paperlitsp.SPApplication;
import com.ralsavia.paperlitsp.presentation.view.component.CachedApiUrlImageView;

/**
 * Shows a publication's cover: that of the first of its issues the session has loaded.
 */
public class PublicationImageLoader {

    /**
     * The view is tagged with the publication's id, so that it is not loaded again.
     */
    public void loadCover(String publicationId, CachedApiUrlImageView view) {
        view.setTag(publicationId);
        IssueList issues = SPApplication.getGraph().userSession().getIssueList(publicationId);
        if (issues != null && issues.size() > 0) {
            view.setImageURI(Uri.parse(SPApplication.getGraph().issuePathResolver().buildUrl(null, -1,
                    publicationId, issues.getIssue(0).getIssueId(), "small")));
        }
    }
}
