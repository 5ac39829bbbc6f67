/*
 * Copies an issue's gallery URL from the session's issue list for its publication, found by issue
 * id, onto the model. When the session has no list for that publication, the model comes back
 * unchanged.
 */
package com.ralsavia.paperlitsp.presentation.mapping;

import com.ralsavia.paperlitcore.domain.IssueList;
import com.ralsavia.paperlitcore.session.UserSession;
import com.ralsavia.paperlitsp.model.IssueModel;

public class IssueGalleryDecorator {

    UserSession session;

    public IssueGalleryDecorator(UserSession session) {
        this.session = session;
    }

    /**
     * Modifies and returns the same model instance it was given.
     */
    public IssueModel decorate(IssueModel base) {
        IssueList issues = session.getIssueList(base.getPublicationId());
        if (issues != null) {
            base.setGalleryUrl(issues.findIssue(base.getIssueId()).getGalleryUrl());
        }
        return base;
    }

}
