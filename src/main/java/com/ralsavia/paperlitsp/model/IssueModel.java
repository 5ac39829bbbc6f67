/*
 * Holds one newsstand issue: two fixed ids that name it, mutable details, and an IssueState that
 * starts as NULL. Equality and hashing use only the two ids, so a model whose other fields have
 * changed still matches in sets and maps. writeToParcel writes the fields in one fixed order, and
 * CREATOR reads them back in that same order. copy reuses this pair to build a separate model.
 */
package com.ralsavia.paperlitsp.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ralsavia.reader.model.issue.IssueState;

import java.util.Date;

/**
 * An issue as the newsstand shows it: what the server says of it and the state the app resolved
 * for it. Two models are equal when they name the same issue of the same publication.
 */
public class IssueModel implements Parcelable {

    /**
     * These two ids are final and are the only fields that equals, hashCode and isSameIssue look
     * at.
     */
    private final String publicationId;
    private final String issueId;
    private String uniqueId;
    private int productId;
    private String storeProductId;
    private String purchaseId;
    private String title;
    private String issueName;
    private String publicationTitle;
    private String caption;
    private String description;
    private String price;
    private Date publishedOn;
    private Uri thumbnailUri;
    private String galleryUrl;
    private String variantType;
    private String uploadFilename;
    private String path;
    private boolean notForSale;
    private boolean published;
    private Boolean previewAvailable;
    private Boolean purchasable;
    private boolean preview;
    private boolean archived;
    /**
     * state starts as IssueState.NULL rather than null, so isArchivable and writeToParcel can call
     * methods on it directly. After setState(null), both would throw.
     */
    private IssueState state = IssueState.NULL;

    /**
     * Only the two ids are set here; every other field starts at its Java default.
     */
    public IssueModel(String publicationId, String issueId) {
        this.publicationId = publicationId;
        this.issueId = issueId;
    }

    /**
     * Copies by a round trip through a Parcel. It writes the model, rewinds with
     * setDataPosition(0) so CREATOR reads from the start, and recycles the parcel in finally even
     * when reading throws. The copy's Date is a new object.
     */
    public static IssueModel copy(IssueModel issue) {
        Parcel parcel = Parcel.obtain();
        try {
            issue.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    public String getPublicationId() { return publicationId; }

    public String getIssueId() { return issueId; }

    public String getUniqueId() { return uniqueId; }

    public void setUniqueId(String uniqueId) { this.uniqueId = uniqueId; }

    public int getProductId() { return productId; }

    public void setProductId(int productId) { this.productId = productId; }

    public String getStoreProductId() { return storeProductId; }

    public void setStoreProductId(String storeProductId) { this.storeProductId = storeProductId; }

    public String getPurchaseId() { return purchaseId; }

    public void setPurchaseId(String purchaseId) { this.purchaseId = purchaseId; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getIssueName() { return issueName; }

    public void setIssueName(String issueName) { this.issueName = issueName; }

    public String getPublicationTitle() { return publicationTitle; }

    public void setPublicationTitle(String publicationTitle) { this.publicationTitle = publicationTitle; }

    public String getCaption() { return caption; }

    public void setCaption(String caption) { this.caption = caption; }

    public String getDescription() { return description; }

    public String getPrice() { return price; }

    public void setPrice(String price) { this.price = price; }

    public Date getPublishedOn() { return publishedOn; }

    public void setPublishedOn(Date publishedOn) { this.publishedOn = publishedOn; }

    public Uri getThumbnailUri() { return thumbnailUri; }

    public void setThumbnailUri(Uri thumbnailUri) { this.thumbnailUri = thumbnailUri; }

    public String getGalleryUrl() { return galleryUrl; }

    public void setGalleryUrl(String galleryUrl) { this.galleryUrl = galleryUrl; }

    public String getVariantType() { return variantType; }

    public void setVariantType(String variantType) { this.variantType = variantType; }

    public String getUploadFilename() { return uploadFilename; }

    public void setUploadFilename(String uploadFilename) { this.uploadFilename = uploadFilename; }

    /**
     * The issue's downloaded file; an empty path means it must be downloaded again.
     */
    public void setPath(String path) { this.path = path; }

    /**
     * True when path is neither null nor empty, because TextUtils.isEmpty treats both the same.
     */
    public boolean isDownloaded() { return !TextUtils.isEmpty(path); }

    public boolean isNotForSale() { return notForSale; }

    public void setNotForSale(boolean notForSale) { this.notForSale = notForSale; }

    public boolean isPublished() { return published; }

    public void setPublished(boolean published) { this.published = published; }

    /**
     * Boxed Booleans let null stand apart from false, and writeValue and readValue carry that null
     * through the parcel.
     */
    public Boolean isPreviewAvailable() { return previewAvailable; }

    public void setPreviewAvailable(Boolean previewAvailable) { this.previewAvailable = previewAvailable; }

    public Boolean isPurchasable() { return purchasable; }

    public void setPurchasable(Boolean purchasable) { this.purchasable = purchasable; }

    public boolean isPreview() { return preview; }

    public void setPreview(boolean preview) { this.preview = preview; }

    // Where a bookmark of the issue points: its deliverable ("none" for the issue's own pages),
    // and whether it was read.
    private String deliverableId;
    /**
     * Neither this field nor deliverableId is written to the parcel, so a model made by copy or
     * CREATOR has both null.
     */
    private Boolean read;

    public void setDeliverableId(String deliverableId) { this.deliverableId = deliverableId; }

    public void setRead(Boolean read) { this.read = read; }

    /**
     * An issue that is on the device already, apart from its resolved state.
     */
    public boolean isArchived() { return archived; }

    /**
     * Only an issue the user may read can be put in the archive.
     */
    public boolean isArchivable() { return state.isReadable() && state != IssueState.ARCHIVED; }

    public IssueState getState() { return state; }

    /**
     * Matches on the two ids with TextUtils.equals, which counts two nulls as equal; other must
     * not be null.
     */
    public boolean isSameIssue(com.ralsavia.reader.model.issue.PPIssue other) {
        return TextUtils.equals(publicationId, other.getPublicationId()) && TextUtils.equals(issueId, other.getIssueId());
    }

    public void setState(IssueState state) { this.state = state; }

    @Override
    public boolean equals(Object other) {
        // Only the ids count. For example, two models for publication A, issue 7 with different
        // prices or states are equal.
        return other instanceof IssueModel
                && TextUtils.equals(publicationId, ((IssueModel) other).publicationId)
                && TextUtils.equals(issueId, ((IssueModel) other).issueId);
    }

    @Override
    public int hashCode() {
        // Built from the same two ids as equals, so equal models hash alike; a null id adds the
        // text "null".
        return (publicationId + "/" + issueId).hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(publicationId);
        out.writeString(issueId);
        out.writeString(uniqueId);
        out.writeInt(productId);
        out.writeString(storeProductId);
        out.writeString(purchaseId);
        out.writeString(title);
        out.writeString(issueName);
        out.writeString(publicationTitle);
        out.writeString(caption);
        out.writeString(description);
        out.writeString(price);
        // Long.MIN_VALUE marks a missing date, and CREATOR turns it back into null.
        out.writeLong(publishedOn == null ? Long.MIN_VALUE : publishedOn.getTime());
        out.writeParcelable(thumbnailUri, flags);
        out.writeString(galleryUrl);
        out.writeString(variantType);
        out.writeString(uploadFilename);
        out.writeString(path);
        // The four primitive flags travel as one boolean array that CREATOR reads by index in this
        // order, so adding a flag means changing both sides.
        out.writeValue(new boolean[] {notForSale, published, preview, archived});
        out.writeValue(previewAvailable);
        out.writeValue(purchasable);
        // The state travels by its enum name and comes back through valueOf, which throws unless
        // IssueState still has a constant of that name.
        out.writeString(state.name());
    }

    public static final Creator<IssueModel> CREATOR = new Creator<IssueModel>() {
        @Override
        public IssueModel createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so publicationId is read before issueId,
            // matching the write order.
            IssueModel model = new IssueModel(in.readString(), in.readString());
            model.uniqueId = in.readString();
            model.productId = in.readInt();
            model.storeProductId = in.readString();
            model.purchaseId = in.readString();
            model.title = in.readString();
            model.issueName = in.readString();
            model.publicationTitle = in.readString();
            model.caption = in.readString();
            model.description = in.readString();
            model.price = in.readString();
            long date = in.readLong();
            model.publishedOn = date == Long.MIN_VALUE ? null : new Date(date);
            // Uri's own class loader is passed so the parcel can rebuild the Uri.
            model.thumbnailUri = in.readParcelable(Uri.class.getClassLoader());
            model.galleryUrl = in.readString();
            model.variantType = in.readString();
            model.uploadFilename = in.readString();
            model.path = in.readString();
            // A null class loader is enough here because arrays and Booleans need no class lookup.
            boolean[] flags = (boolean[]) in.readValue(null);
            model.notForSale = flags[0];
            model.published = flags[1];
            model.preview = flags[2];
            model.archived = flags[3];
            model.previewAvailable = (Boolean) in.readValue(null);
            model.purchasable = (Boolean) in.readValue(null);
            model.state = IssueState.valueOf(in.readString());
            return model;
        }

        @Override
        public IssueModel[] newArray(int size) {
            return new IssueModel[size];
        }
    };
}
