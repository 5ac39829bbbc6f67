package com.ralsavia.paperlitsp.presentation.mapping;

import com.ralsavia.paperlitcore.domain.IssueList;
import com.ralsavia.paperlitcore.session.UserSession;
import com.ralsavia.paperlitsp.model.IssueModel;

/**
 * Only the gallery URL is touched. It is taken from the session's issue list for the model's
 * publication.
 */
public class IssuePriceDecorator {

    UserSession productCatalog;

    public IssuePriceDecorator(UserSession productCatalog) {
        this.productCatalog = productCatalog;
    }

    public IssueModel decorate(IssueModel base) {
        IssueList products = productCatalog.getIssueList(base.getPublicationId());
        // When the session has no issue list for the publication, the model is returned unchanged.
        if (products != null) {
            base.setGalleryUrl(products.findIssue(base.getIssueId()).getGalleryUrl());
        }
        return base;
    }

}
