/*
 * An immutable record of one local archive row, which also presents that row as an ArchivedIssue.
 * toRow gives the values back in IssueColumns order. The ArchivedIssue getters rename fields:
 * metadataUrl is the archive URL, uniqueId is both the edition id and the remote id, and
 * previewPages is the page range. The preview pages and the assets stay as JSON text and are
 * parsed on each call. Equality and hashing rest on the publication and issue ids alone.
 */
package com.ralsavia.reader.model;

import com.google.gson.Gson;
import com.ralsavia.paperlitcore.domain.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * An issue of the local archive: one row of the IssueColumns table, in the same order.
 */
public class Issue implements ArchivedIssue {

    private final String publicationId;
    private final String issueId;
    private final String issueName;
    private final String publicationName;
    private final float aspectRatio;
    private final String archivedDate;
    private final String archivedType;
    private final String metadataUrl;
    private final String publishedOn;
    /**
     * Boxed so a row can leave it null, and isPreview treats null as false.
     */
    private final Boolean preview;
    private final String metadataModifiedOn;
    private final String thumbnailsUrl;
    private final String tocUrl;
    private final String previewPages;
    private final int productId;
    private final String storeProductId;
    private final int uniqueId;
    private final String assetsJson;

    public Issue(String publicationId, String issueId, String issueName, String publicationName,
            float aspectRatio, String archivedDate, String archivedType, String metadataUrl,
            String publishedOn, Boolean preview, String metadataModifiedOn, String thumbnailsUrl,
            String tocUrl, String previewPages, int productId, String storeProductId, int uniqueId,
            String assetsJson) {
        this.publicationId = publicationId;
        this.issueId = issueId;
        this.issueName = issueName;
        this.publicationName = publicationName;
        this.aspectRatio = aspectRatio;
        this.archivedDate = archivedDate;
        this.archivedType = archivedType;
        this.metadataUrl = metadataUrl;
        this.publishedOn = publishedOn;
        this.preview = preview;
        this.metadataModifiedOn = metadataModifiedOn;
        this.thumbnailsUrl = thumbnailsUrl;
        this.tocUrl = tocUrl;
        this.previewPages = previewPages;
        this.productId = productId;
        this.storeProductId = storeProductId;
        this.uniqueId = uniqueId;
        this.assetsJson = assetsJson;
    }

    /**
     * For rows without thumbnails, table-of-contents or preview pages. Those three stay null, so
     * getCoverUrl and getSavePages return null.
     */
    public Issue(String publicationId, String issueId, String issueName, String publicationName,
            float aspectRatio, String archivedDate, String archivedType, String metadataUrl,
            String publishedOn, Boolean preview, String metadataModifiedOn, int productId,
            String storeProductId, int uniqueId, String assetsJson) {
        this(publicationId, issueId, issueName, publicationName, aspectRatio, archivedDate, archivedType,
                metadataUrl, publishedOn, preview, metadataModifiedOn, null, null, null, productId,
                storeProductId, uniqueId, assetsJson);
    }

    /**
     * The row's values in IssueColumns order.
     */
    public Object[] toRow() {
        // The order here differs from the constructor's, because publicationName and issueName
        // come before issueId and publicationId. A change to the columns needs both orders to
        // follow it.
        return new Object[] {publicationName, issueName, issueId, publicationId, aspectRatio, archivedDate,
                archivedType, metadataUrl, publishedOn, preview, metadataModifiedOn, thumbnailsUrl, tocUrl,
                previewPages, productId, storeProductId, uniqueId, assetsJson};
    }

    public String getPublicationId() {
        return publicationId;
    }

    @Override
    public String getIssueId() {
        return issueId;
    }

    public String getIssueName() {
        return issueName;
    }

    public String getTitle() {
        return issueName;
    }

    public String getPublicationName() {
        return publicationName;
    }

    public String getPublicationTitle() {
        return publicationName;
    }

    /**
     * The page aspect ratio (height over width).
     */
    public float getScale() {
        return aspectRatio;
    }

    public String getArchivedDate() {
        return archivedDate;
    }

    /**
     * An issue is downloaded once it has its archiving date.
     */
    public boolean isDownloadComplete() {
        return archivedDate != null;
    }

    public String getVariantType() {
        return archivedType;
    }

    public String getMetadataUrl() {
        return metadataUrl;
    }

    public String getThumbnailsUrl() {
        return thumbnailsUrl;
    }

    /**
     * The cover is the gallery image of the table of contents.
     */
    public String getCoverUrl() {
        return tocUrl;
    }

    /**
     * A preview is the free part of an issue that is for sale.
     */
    public boolean isPreview() {
        return preview != null && preview;
    }

    /**
     * Free and for-sale both follow the preview flag alone, so a preview counts as both.
     */
    public boolean isFree() {
        return isPreview();
    }

    public boolean isForSale() {
        return isPreview();
    }

    public int getProductId() {
        return productId;
    }

    public String getStoreProductId() {
        return storeProductId;
    }

    public int getUniqueId() {
        return uniqueId;
    }

    @Override
    public String getArchiveUrl() {
        // The metadata URL doubles as the archive URL.
        return metadataUrl;
    }

    @Override
    public String getProviderType() {
        return archivedType;
    }

    @Override
    public int getEditionId() {
        // The row's unique id serves as the edition id, and getRemoteId returns the same value
        // boxed.
        return uniqueId;
    }

    @Override
    public String getPagesRange() {
        return previewPages;
    }

    @Override
    public String getVersionId() {
        // The row has no column for this, so it is always null; getIssueNumber and
        // getDistributionType do the same.
        return null;
    }

    @Override
    public String getPublicationDate() {
        return publishedOn;
    }

    /**
     * The 1-based pages a preview keeps; null for a whole issue.
     */
    @Override
    public List<Integer> getSavePages() {
        // Parses previewPages as a JSON integer array, so "[1,2,5]" gives [1, 2, 5]. The list that
        // Arrays.asList returns is fixed-size, so adding to it or removing from it throws.
        return previewPages == null ? null : Arrays.asList(new Gson().fromJson(previewPages, Integer[].class));
    }

    @Override
    public String getVersionDate() {
        return metadataModifiedOn;
    }

    @Override
    public String getIssueNumber() {
        return null;
    }

    @Override
    public Integer getRemoteId() {
        return uniqueId;
    }

    @Override
    public String getDistributionType() {
        return null;
    }

    /**
     * The assets kept as a JSON array of asset JSON strings; none when there are none.
     */
    @Override
    public List<Asset> getAssets() {
        // Each element of the array must be a string that holds one asset's JSON.
        List<Asset> assets = new ArrayList<>();
        if (assetsJson != null) {
            try {
                JSONArray array = new JSONArray(assetsJson);
                for (int i = 0; i < array.length(); i++) {
                    assets.add(new Asset().parseJson(array.getString(i)));
                }
            } catch (JSONException e) {
                // Clearing drops the assets parsed before the failure, so a malformed array yields
                // an empty list rather than a partial one.
                assets.clear();
            }
        }
        return assets;
    }

    public String getAssetsJson() {
        return assetsJson;
    }

    /**
     * The same issue of the same publication.
     */
    @Override
    public boolean equals(Object other) {
        // Only the two ids count, and names, dates and flags are ignored. Two rows of one issue
        // with different download state are therefore equal.
        return other instanceof Issue && eq(publicationId, ((Issue) other).publicationId)
                && eq(issueId, ((Issue) other).issueId);
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // Joins the same two ids that equals compares, so p1 and i7 hash as "p1/i7". A null id
        // becomes the text "null", which keeps the hashes of equal issues equal.
        return (publicationId + "/" + issueId).hashCode();
    }
}
