package com.ralsavia.reader.model.issue;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.ralsavia.reader.model.IssuePart;
import com.ralsavia.reader.util.AppPaths;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * An issue as the reader opens it: its ids and names, its kind (pdf, hpub or folio), the files it
 * is read from, and what the archive knows of its edition.
 */
public class PPIssue implements Parcelable {

    String publicationId;
    String issueId;
    String productId;
    String publicationTitle;
    String issueName;
    String caption;
    Date publishedOn;
    String galleryUrl;
    String storeProductId;
    String thumbnailPath;
    String providerType;
    boolean purchasable;
    boolean cachedMode;
    String metadataUrl;
    String archiveUrl;
    String hpubUrl;
    int editionId;
    String savePagesRange;
    String readerPagesRange;
    String versionId;
    List<Integer> savePages;
    String versionDate;
    String issueNumber;
    Integer remoteId;
    String distributionType;
    String extraData;
    String assetsJson;
    List<IssuePart> parts = new ArrayList<>();
    IssuePart mainPart;

    public PPIssue(String publicationId, String issueId) {
        this.publicationId = publicationId;
        this.issueId = issueId;
    }

    /**
     * A copy of the issue, for the kinds of issue that add to it.
     */
    protected PPIssue(PPIssue issue) {
        Parcel parcel = Parcel.obtain();
        issue.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        readFromParcel(parcel);
        parcel.recycle();
    }

    protected PPIssue(Parcel in) {
        readFromParcel(in);
    }

    public String getPublicationId() {
        return publicationId;
    }

    public String getIssueId() {
        return issueId;
    }

    public void setIssueId(String issueId) {
        this.issueId = issueId;
    }

    public String getProductId() {
        return productId;
    }

    public String getPublicationTitle() {
        return publicationTitle;
    }

    public String getIssueName() {
        return issueName;
    }

    public String getCaption() {
        return caption;
    }

    public Date getPublishedOn() {
        return publishedOn;
    }

    /**
     * Takes the dates AppPaths.parseDate reads.
     */
    public void setPublicationDate(String publicationDate) {
        this.publishedOn = AppPaths.parseDate(publicationDate);
    }

    public Uri getGalleryUri() {
        return galleryUrl == null ? Uri.EMPTY : Uri.parse(galleryUrl);
    }

    public String getStoreProductId() {
        return storeProductId;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    /**
     * The kind of the issue: pdf, hpub, folio, or none.
     */
    public String getVariantType() {
        return providerType;
    }

    public void setProviderType(String providerType) {
        this.providerType = providerType;
    }

    public boolean isHtml() {
        return "hpub".equals(providerType);
    }

    public boolean isFolio() {
        return "folio".equals(providerType);
    }

    public boolean isPurchasable() {
        return purchasable;
    }

    /**
     * Cached mode keeps only the pages of the save range, as a preview does.
     */
    public boolean isCachedMode() {
        return cachedMode;
    }

    public void setCachedMode(boolean cachedMode) {
        this.cachedMode = cachedMode;
    }

    public String getMetadataUrl() {
        return metadataUrl;
    }

    public void setArchiveUrl(String archiveUrl) {
        this.archiveUrl = archiveUrl;
    }

    /**
     * The archive an hpub issue is read from.
     */
    public String getHtmlArchiveUrl() {
        return hpubUrl;
    }

    public void setHpubUrl(String hpubUrl) {
        this.hpubUrl = hpubUrl;
    }

    public void setEditionId(int editionId) {
        this.editionId = editionId;
    }

    public void setSavePagesRange(String savePagesRange) {
        this.savePagesRange = savePagesRange;
    }

    public void setReaderPagesRange(String readerPagesRange) {
        this.readerPagesRange = readerPagesRange;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public List<Integer> getSavePages() {
        return savePages;
    }

    public void setSavePages(List<Integer> savePages) {
        this.savePages = savePages;
    }

    public String getVersionDate() {
        return versionDate;
    }

    public void setVersionDate(String versionDate) {
        this.versionDate = versionDate;
    }

    public void setIssueNumber(String issueNumber) {
        this.issueNumber = issueNumber;
    }

    public Integer getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(Integer remoteId) {
        this.remoteId = remoteId;
    }

    public void setDistributionType(String distributionType) {
        this.distributionType = distributionType;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public String getAssetsJson() {
        return assetsJson;
    }

    public void setAssetsJson(String assetsJson) {
        this.assetsJson = assetsJson;
    }

    public List<IssuePart> getParts() {
        return parts;
    }

    public void addPart(IssuePart part) {
        parts.add(part);
    }

    public void setMainPart(IssuePart mainPart) {
        this.mainPart = mainPart;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(new String[] {publicationId, issueId, productId, publicationTitle, issueName, caption,
                galleryUrl, storeProductId, thumbnailPath, providerType, metadataUrl, archiveUrl, hpubUrl,
                savePagesRange, readerPagesRange, versionId, versionDate, issueNumber, distributionType, extraData,
                assetsJson});
        dest.writeLong(publishedOn == null ? Long.MIN_VALUE : publishedOn.getTime());
        dest.writeBooleanArray(new boolean[] {purchasable, cachedMode});
        dest.writeInt(editionId);
        dest.writeValue(remoteId);
        dest.writeValue(savePages);
        dest.writeInt(parts.size());
        for (IssuePart part : parts) {
            writePart(dest, part);
        }
        dest.writeInt(mainPart == null ? 0 : 1);
        if (mainPart != null) {
            writePart(dest, mainPart);
        }
    }

    private static void writePart(Parcel dest, IssuePart part) {
        dest.writeString(part.getUrl());
        dest.writeIntArray(new int[] {part.getStartPage(), part.getNumberOfPages(), part.getSizeInBytes()});
    }

    private static IssuePart readPart(Parcel in) {
        String url = in.readString();
        int[] ints = new int[3];
        in.readIntArray(ints);
        return new IssuePart(url, ints[0], ints[1], ints[2]);
    }

    @SuppressWarnings("unchecked")
    private void readFromParcel(Parcel in) {
        String[] strings = new String[21];
        in.readStringArray(strings);
        int i = 0;
        publicationId = strings[i++];
        issueId = strings[i++];
        productId = strings[i++];
        publicationTitle = strings[i++];
        issueName = strings[i++];
        caption = strings[i++];
        galleryUrl = strings[i++];
        storeProductId = strings[i++];
        thumbnailPath = strings[i++];
        providerType = strings[i++];
        metadataUrl = strings[i++];
        archiveUrl = strings[i++];
        hpubUrl = strings[i++];
        savePagesRange = strings[i++];
        readerPagesRange = strings[i++];
        versionId = strings[i++];
        versionDate = strings[i++];
        issueNumber = strings[i++];
        distributionType = strings[i++];
        extraData = strings[i++];
        assetsJson = strings[i];
        long time = in.readLong();
        publishedOn = time == Long.MIN_VALUE ? null : new Date(time);
        boolean[] flags = new boolean[2];
        in.readBooleanArray(flags);
        purchasable = flags[0];
        cachedMode = flags[1];
        editionId = in.readInt();
        remoteId = (Integer) in.readValue(Integer.class.getClassLoader());
        savePages = (List<Integer>) in.readValue(List.class.getClassLoader());
        parts = new ArrayList<>();
        for (int n = in.readInt(); n > 0; n--) {
            parts.add(readPart(in));
        }
        mainPart = in.readInt() == 1 ? readPart(in) : null;
    }

    public static final Parcelable.Creator<PPIssue> CREATOR = new Parcelable.Creator<PPIssue>() {
        @Override
        public PPIssue createFromParcel(Parcel source) {
            return new PPIssue(source);
        }

        @Override
        public PPIssue[] newArray(int size) {
            return new PPIssue[size];
        }
    };
}
