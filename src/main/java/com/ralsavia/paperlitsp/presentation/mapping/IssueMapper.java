/*
 * For-sale reader issues become purchasable, previewable models in the FORSALE state; every other
 * issue becomes non-purchasable, non-previewable and ARCHIVED. The gallery decorator then fills in
 * the gallery URL from the session's issue list.
 */
package com.ralsavia.paperlitsp.presentation.mapping;

import android.net.Uri;

import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.reader.model.Issue;
import com.ralsavia.reader.model.issue.IssueState;
import com.ralsavia.reader.util.IssuePathResolver;

/**
 * Turns a reader Issue into an IssueModel and passes the result through the gallery decorator.
 */
public class IssueMapper {

    private final IssuePathResolver urlBuilder;
    private final IssueGalleryDecorator decorator;

    public IssueMapper(IssuePathResolver urlBuilder, IssueGalleryDecorator decorator) {
        this.urlBuilder = urlBuilder;
        this.decorator = decorator;
    }

    public IssueModel map(Issue readerIssue) {
        IssueModel issueModel = new IssueModel(readerIssue.getPublicationId(), readerIssue.getIssueId());
        issueModel.setPublicationTitle(readerIssue.getPublicationTitle());
        issueModel.setIssueName(readerIssue.getIssueName());
        issueModel.setThumbnailUri(buildThumbnailUri(readerIssue.getIssueId(), readerIssue.getPublicationId()));
        issueModel.setVariantType(readerIssue.getVariantType());
        issueModel.setProductId(readerIssue.getProductId());
        issueModel.setStoreProductId(readerIssue.getStoreProductId());
        if (readerIssue.isForSale()) {
            issueModel.setPurchasable(Boolean.TRUE);
            issueModel.setPreviewAvailable(Boolean.TRUE);
            issueModel.setState(IssueState.FORSALE);
        } else {
            issueModel.setPurchasable(Boolean.FALSE);
            issueModel.setPreviewAvailable(Boolean.FALSE);
            issueModel.setState(IssueState.ARCHIVED);
        }
        // The decorator may set the gallery URL, and it returns this same model.
        return decorator.decorate(issueModel);
    }

    private Uri buildThumbnailUri(String issueId, String publicationId) {
        // Passes a null name and version -1 where the list mappers pass the unique id and variant
        // id, and calls the builder without a null check.
        return Uri.parse(urlBuilder.buildUrl(null, -1, publicationId, issueId, "small"));
    }
}
