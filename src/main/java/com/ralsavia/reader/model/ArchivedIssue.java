package com.ralsavia.reader.model;

import com.ralsavia.paperlitcore.domain.Asset;

import java.util.List;

/**
 * What the archive knows of an issue's edition, to fill the issue with.
 */
public interface ArchivedIssue {

    String getArchiveUrl();

    String getProviderType();

    int getEditionId();

    String getIssueId();

    String getPagesRange();

    String getVersionId();

    String getPublicationDate();

    List<Integer> getSavePages();

    String getVersionDate();

    String getIssueNumber();

    Integer getRemoteId();

    String getDistributionType();

    List<Asset> getAssets();
}
