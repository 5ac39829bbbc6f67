/*
 * Turns a search result into SearchIssueModels, each wrapping an IssueModel built from one
 * SearchIssue together with that issue's result count, and then fills in every issue's state. The
 * IssueModels are also gathered in a side list so the state step can run over the whole batch.
 * With the price catalog enabled, the status updater handles them; otherwise an IssueStateResolver
 * works from the purchased transactions with an empty list of local issues. The returned models
 * hold the same IssueModel instances that this step updates, so the resolved state shows through
 * them.
 */
package com.ralsavia.paperlitsp.presentation.mapping;

import android.net.Uri;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitcore.domain.PurchasedTransaction;
import com.ralsavia.paperlitcore.domain.PurchasedTransactionList;
import com.ralsavia.paperlitcore.domain.SearchIssue;
import com.ralsavia.paperlitcore.domain.SearchResult;
import com.ralsavia.paperlitsp.core.util.ListUtils;
import com.ralsavia.paperlitsp.issue.IssueStateResolver;
import com.ralsavia.paperlitsp.issue.IssueStatusUpdater;
import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.paperlitsp.model.SearchIssueModel;
import com.ralsavia.reader.util.IssuePathResolver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IssueCollectionMapper {

    private AppConfiguration configuration;
    private IssuePathResolver urlBuilder;
    private IssueStatusUpdater statusUpdater;

    public IssueCollectionMapper(AppConfiguration configuration,
            IssuePathResolver urlBuilder,
            IssueStatusUpdater statusUpdater) {
        this.configuration = configuration;
        this.urlBuilder = urlBuilder;
        this.statusUpdater = statusUpdater;
    }

    /**
     * Output order follows collection.getIssues(). The transactions are used only when the price
     * catalog is disabled.
     */
    public List<SearchIssueModel> mapCollection(SearchResult collection,
            List<PurchasedTransaction> transactions) {
        List<SearchIssueModel> models = new ArrayList<>();

        List<IssueModel> issueModels = new ArrayList<>();
        // Map the data
        for (SearchIssue searchIssue : collection.getIssues()) {
            IssueModel issueModel = new IssueModel(searchIssue.getPublicationId(), searchIssue.getIssueId());
            issueModel.setProductId(searchIssue.getProductId());
            issueModel.setPublishedOn(searchIssue.getPublishedOn());
            issueModel.setUniqueId(searchIssue.getUniqueId());
            issueModel.setCaption(searchIssue.getCaption());
            // The publication title is a single space; no title is taken from the search issue.
            issueModel.setPublicationTitle(" ");
            issueModel.setIssueName(searchIssue.getIssueName());
            // buildThumbnailUri receives issue id before publication id and reorders them into the
            // builder's publicationId, issueId order.
            issueModel.setThumbnailUri(buildThumbnailUri(searchIssue.getUniqueId(), searchIssue.getVariantId(),
                    searchIssue.getIssueId(), searchIssue.getPublicationId()));
            issueModel.setTitle(searchIssue.getTitle());
            issueModel.setStoreProductId(searchIssue.getStoreProductId());
            issueModel.setGalleryUrl(searchIssue.getGalleryUrl());
            issueModel.setNotForSale(searchIssue.isNotForSale());
            issueModel.setPublished(searchIssue.isPublished());
            issueModel.setVariantType(searchIssue.getVariantType());

            // A preview needs the issue to be for sale and to have at least one preview page. For
            // example, a not-for-sale issue that has pages still gets false.
            issueModel.setPreviewAvailable(Boolean.valueOf(!searchIssue.isNotForSale()
                    && ListUtils.isNotEmpty(searchIssue.getPreviewPages())));

            issueModels.add(issueModel);

            SearchIssueModel model =
                    new SearchIssueModel(issueModel, Integer.valueOf(searchIssue.getResultFound()));
            models.add(model);
        }

        if (configuration.isPriceCatalogEnabled()) {
            statusUpdater.updateIssues(issueModels);
        } else {
            // An empty list is passed where IssueListMapper passes its local not-for-sale matches,
            // so no issue is treated as present locally.
            new IssueStateResolver(configuration, new PurchasedTransactionList(transactions),
                    issueModels, Collections.<IssueModel>emptyList()).resolve();
        }

        return models;
    }

    /**
     * Returns null when no URL builder was injected, leaving the thumbnail unset. The size
     * argument is fixed at "small".
     */
    private Uri buildThumbnailUri(String name, int version, String issueId, String
            publicationId) {
        return urlBuilder == null ?
                null :
                Uri.parse(urlBuilder.buildUrl(name, version, publicationId, issueId, "small"));
    }

}
