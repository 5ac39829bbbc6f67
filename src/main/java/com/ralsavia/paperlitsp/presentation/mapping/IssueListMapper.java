/*
 * mapIssueList builds one IssueModel per service issue, taking the variant type from a matching
 * local not-for-sale reader issue when there is one. It then resolves state over the whole list:
 * through the status updater when the price catalog is enabled, otherwise through
 * IssueStateResolver with the transactions and the subset that matches local not-for-sale issues.
 * mapIssue converts a single PPIssue on its own and takes no part in state resolution. A local
 * issue matches a service issue only when both issue id and publication id are equal.
 */
package com.ralsavia.paperlitsp.presentation.mapping;

import android.net.Uri;
import android.text.TextUtils;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitcore.domain.IssueList;
import com.ralsavia.paperlitcore.domain.PurchasedTransaction;
import com.ralsavia.paperlitcore.domain.PurchasedTransactionList;
import com.ralsavia.paperlitsp.core.util.ListUtils;
import com.ralsavia.paperlitsp.issue.IssueStateResolver;
import com.ralsavia.paperlitsp.issue.IssueStatusUpdater;
import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.reader.model.Issue;
import com.ralsavia.reader.model.issue.PPIssue;
import com.ralsavia.reader.util.AppPaths;
import com.ralsavia.reader.util.IssuePathResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps service and reader issues to IssueModels and resolves their state, either through the status
 * updater or from purchased transactions.
 */
public class IssueListMapper {

    private AppConfiguration configuration;
    private IssuePathResolver urlBuilder;
    private IssueStatusUpdater statusUpdater;

    public IssueListMapper(AppConfiguration configuration,
            IssuePathResolver urlBuilder,
            IssueStatusUpdater statusUpdater) {
        this.configuration = configuration;
        this.urlBuilder = urlBuilder;
        this.statusUpdater = statusUpdater;
    }

    /**
     * The product id arrives as a string and is parsed, so a non-numeric value throws
     * NumberFormatException. Purchasability decides both the purchasable and the preview-available
     * flags.
     */
    public IssueModel mapIssue(PPIssue issue) {
        IssueModel result = new IssueModel(issue.getPublicationId(), issue.getIssueId());
        result.setPublicationTitle(issue.getPublicationTitle());
        result.setCaption(issue.getCaption());
        result.setIssueName(issue.getIssueName());
        result.setProductId(Integer.parseInt(issue.getProductId()));
        result.setPublishedOn(issue.getPublishedOn());
        // getGalleryUri must be non-null here, because toString is called on it directly.
        result.setGalleryUrl(issue.getGalleryUri().toString());
        result.setStoreProductId(issue.getStoreProductId());
        result.setThumbnailUri(AppPaths.toUri(issue.getThumbnailPath()));
        result.setVariantType(issue.getVariantType());
        result.setPurchasable(Boolean.valueOf(issue.isPurchasable()));
        result.setPreviewAvailable(Boolean.valueOf(issue.isPurchasable()));
        return result;
    }

    /**
     * localIssues is searched for every issue, so it must not be null even when the price catalog
     * is enabled. The output keeps the order of issues.
     */
    public List<IssueModel> mapIssueList(String publicationTitle, IssueList issues,
            List<PurchasedTransaction> transactions, List<Issue> localIssues) {

        // Map issue list
        int issueCount = issues.size();
        List<IssueModel> result = new ArrayList<>(issueCount);
        for (int i = 0; i < issueCount; i++) {
            com.ralsavia.paperlitcore.domain.Issue service = issues.getIssue(i);

            final String name = service.getUniqueId();
            final int version = service.getVariantId();

            IssueModel issueModel = new IssueModel(service.getPublicationId(),
                    service.getIssueId());
            issueModel.setProductId(service.getProductId());
            issueModel.setPublishedOn(service.getPublishedOn());
            issueModel.setUniqueId(name);
            issueModel.setPublicationTitle(publicationTitle);
            issueModel.setCaption(service.getCaption());
            issueModel.setIssueName(service.getIssueName());
            issueModel.setThumbnailUri(buildThumbnailUri(name, version, service.getIssueId(), service
                    .getPublicationId()));
            issueModel.setTitle(service.getTitle());
            issueModel.setStoreProductId(service.getStoreProductId());
            issueModel.setGalleryUrl(service.getGalleryUrl());
            issueModel.setNotForSale(service.isNotForSale());
            issueModel.setPublished(service.isPublished());
            issueModel.setUploadFilename(service.getUploadFilename());

            // A matching local issue's variant type overrides the service value.
            Issue localIssue = findMatchingIssue(service, localIssues);
            if (localIssue != null) {
                issueModel.setVariantType(localIssue.getVariantType());
            } else {
                issueModel.setVariantType(service.getVariantType());
            }

            // Same preview rule as IssueCollectionMapper: the issue must be for sale and have at
            // least one preview page.
            issueModel.setPreviewAvailable(Boolean.valueOf(!service.isNotForSale()
                    && ListUtils.isNotEmpty(service.getPreviewPages())));
            result.add(issueModel);
        }

        if (configuration.isPriceCatalogEnabled()) {
            statusUpdater.updateIssues(result);
        } else {
            // Only issues with a local not-for-sale counterpart go into the second list. For
            // example, if five issues are mapped and two exist locally as not for sale, the
            // resolver receives all five and the two.
            List<IssueModel> resultFiltered = filterAvailable(result, localIssues);
            new IssueStateResolver(configuration, new PurchasedTransactionList(transactions),
                    result, resultFiltered).resolve();
        }

        return result;
    }

    private List<IssueModel> filterAvailable(List<IssueModel> issues, List<Issue> available) {
        List<IssueModel> filteredIssues = new ArrayList<>();
        for (IssueModel issue : issues) {
            if (matchesExisting(issue, available)) {
                filteredIssues.add(issue);
            }
        }
        return filteredIssues;
    }

    /**
     * Returns null when no URL builder was injected. The parameters come as issueId, publicationId
     * and are passed on as publicationId, issueId.
     */
    private Uri buildThumbnailUri(String name, int version, String issueId, String
            publicationId) {
        return urlBuilder == null ? null : Uri.parse(urlBuilder.buildUrl(name, version, publicationId,
                issueId, "small"));
    }

    /**
     * Uses the same rule as findMatchingIssue: not for sale, and equal issue id and publication
     * id. TextUtils.equals treats two nulls as equal, so two null ids also match.
     */
    private boolean matchesExisting(IssueModel model, List<Issue> existing) {
        boolean result = false;
        for (Issue existingItem : existing) {
            if (!existingItem.isForSale()
                    && TextUtils.equals(existingItem.getIssueId(), model.getIssueId())
                    && TextUtils.equals(existingItem.getPublicationId(), model.getPublicationId())) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Returns the first match in list order, or null when there is none.
     */
    private Issue findMatchingIssue(com.ralsavia.paperlitcore.domain.Issue issue,
                                  List<Issue> localIssues) {
        Issue result = null;
        for (Issue localIssue : localIssues) {
            if (!localIssue.isForSale()
                    && TextUtils.equals(localIssue.getIssueId(), issue.getIssueId())
                    && TextUtils.equals(localIssue.getPublicationId(), issue.getPublicationId())) {
                result = localIssue;
                break;
            }
        }
        return result;
    }

}
