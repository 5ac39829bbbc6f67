/*
 * Holds one issue's descriptive fields, its kind and file urls, and its parts, and derives the
 * page count, size in megabytes and the part holding a page from those parts. Pages are made on
 * demand and cached by number, so annotations attached to a page persist across calls; article
 * links and annotation indexes are gathered by walking every page's annotations. The issue moves
 * between components as a Parcelable: writeToParcel and readFromParcel must handle fields in
 * exactly the same order, and the copy constructor reuses that pair to duplicate an issue. The
 * page cache, banners and purchase reason are not written to the parcel, so a copy starts without
 * them.
 */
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

    /**
     * Fields are package-private so IssueReader, in the same package, fills them directly without
     * setters.
     */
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
    /**
     * Set by the handle that loads the issue; together with savePages it switches getPageCount to
     * the preview count.
     */
    boolean cachedMode;
    String metadataUrl;
    String archiveUrl;
    String hpubUrl;
    int editionId;
    String savePagesRange;
    String readerPagesRange;
    String versionId;
    /**
     * Page numbers of the preview; only when non-null in cached mode does its size become the page
     * count.
     */
    List<Integer> savePages;
    String versionDate;
    String issueNumber;
    /**
     * An Integer rather than an int so it can be null; writeValue and readValue carry that null
     * through the parcel.
     */
    Integer remoteId;
    String distributionType;
    String extraData;
    String assetsJson;
    /**
     * Starts empty, so a new issue reports isAvailable false until a part is added; readFromParcel
     * replaces it with a fresh list.
     */
    List<IssuePart> parts = new ArrayList<>();
    /**
     * Parcelled apart from the parts list, after a 1 or 0 presence flag.
     */
    IssuePart mainPart;

    /**
     * Every other field keeps its default: null, false, 0, or an empty parts list.
     */
    public PPIssue(String publicationId, String issueId) {
        this.publicationId = publicationId;
        this.issueId = issueId;
    }

    /**
     * A copy of the issue, for the kinds of issue that add to it.
     */
    protected PPIssue(PPIssue issue) {
        // Writing the source into a fresh Parcel and reading it back copies every parcelled field;
        // parts are rebuilt from their url and three ints, so the copy holds new part objects.
        Parcel parcel = Parcel.obtain();
        issue.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so it must go back to 0 before
        // reading or nothing would be read.
        parcel.setDataPosition(0);
        readFromParcel(parcel);
        // The parcel returns to the pool here, so nothing may touch it after this line.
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
        // Uri.EMPTY stands in for a null url, so callers can use the result without a null check.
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
        // Returns providerType, which is the variant type IssueReader copies in.
        return providerType;
    }

    public void setProviderType(String providerType) {
        this.providerType = providerType;
    }

    public boolean isHtml() {
        // An exact, case-sensitive match: a null or differently cased type is neither hpub nor
        // folio.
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

    /**
     * The pages of a PDF issue are A4, given in points; annotations are placed in these bounds.
     */
    private static final android.graphics.Rect PAGE_BOUNDS = new android.graphics.Rect(0, 0, 595, 842);
    /**
     * Page objects by number, filled only by getPage and never parcelled.
     */
    private final java.util.Map<Integer, PPPage> pages = new java.util.HashMap<>();
    private final List<com.ralsavia.reader.model.AdBannerFactory> banners = new ArrayList<>();
    private String purchaseReason;

    public boolean isAvailable() {
        return !parts.isEmpty();
    }

    public void setPurchaseReason(String purchaseReason) {
        this.purchaseReason = purchaseReason;
    }

    public String getVersion() {
        return versionId;
    }

    /**
     * The issue's advertising banners; the ads stand-in has none.
     */
    public List<com.ralsavia.reader.model.AdBannerFactory> getBanners() {
        return banners;
    }

    /**
     * The number of pages of the issue's parts; a preview has its preview pages only.
     */
    public int getPageCount() {
        // A cached issue with 4 save pages reports 4 even if its parts hold 10; outside cached
        // mode, or with no save list, the parts are summed.
        if (cachedMode && savePages != null) {
            return savePages.size();
        }
        int count = 0;
        for (IssuePart part : parts) {
            // Parts of 3 and 5 pages give 8.
            count += part.getNumberOfPages();
        }
        return count;
    }

    /**
     * The page of the number, from 1; the same object on every call, so the annotations added to
     * it stay.
     */
    public synchronized PPPage getPage(int number) {
        // Synchronized, so two callers asking for the same number at once get one page object. Any
        // int is accepted. Each page gets its own Rect copy, so a page that changes its bounds
        // changes neither the constant nor the other pages.
        if (!pages.containsKey(number)) {
            pages.put(number, new PPPage(this, number, new android.graphics.Rect(PAGE_BOUNDS), String.valueOf(number)));
        }
        return pages.get(number);
    }

    /**
     * The part holding the page of the zero-based index; null when no part does.
     */
    public IssuePart getPartAt(int index) {
        for (IssuePart part : parts) {
            // The end is exclusive: a part starting at 4 with 3 pages covers indices 4, 5 and 6.
            // When parts overlap, the first in list order wins.
            if (index >= part.getStartPage() && index < part.getStartPage() + part.getNumberOfPages()) {
                return part;
            }
        }
        return null;
    }

    /**
     * Whether the file of the part holding the page, numbered from 1, is in storage.
     */
    public boolean isDownloaded(int pageNumber) {
        // Page numbers start at 1 and part ranges at 0, so page 1 is looked up as index 0.
        IssuePart part = getPartAt(pageNumber - 1);
        try {
            // A page that no part covers counts as not downloaded, as does an IOException from
            // resolving the file.
            return part != null && com.ralsavia.reader.util.download.ArticleDownloader.getInstance().fileFor(part.getUrl(), false).isFile();
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /**
     * The size of the issue's parts, in megabytes.
     */
    public float getSize() {
        float bytes = 0;
        for (IssuePart part : parts) {
            bytes += part.getSizeInBytes();
        }
        // The byte total is divided by 1048576, so 5,242,880 bytes give 5.0.
        return bytes / (1024f * 1024f);
    }

    /**
     * The article links of the annotations on the issue's pages, each once, in page order.
     */
    public ArrayList<String> getHtmlArticleUrls() {
        ArrayList<String> urls = new ArrayList<>();
        // getPage makes any page not yet cached, so walking all pages here fills the page cache
        // for the whole issue.
        for (int number = 1; number <= getPageCount(); number++) {
            for (PPAnnotation annotation : getPage(number).getAnnotations()) {
                // The contains check drops repeats while keeping the order links were first seen
                // in.
                if (AppPaths.isArticleUrl(annotation.getUrl()) && !urls.contains(annotation.getUrl())) {
                    urls.add(annotation.getUrl());
                }
            }
        }
        return urls;
    }

    /**
     * The annotations linking to the article, page by page.
     */
    public com.ralsavia.reader.model.AnnotationIndex getAnnotationIndex(String url) {
        // The position is the url's 1-based place among the article urls: the third link gets 3,
        // and a url not in that list gets 0 because indexOf returns -1.
        com.ralsavia.reader.model.AnnotationIndex index = new com.ralsavia.reader.model.AnnotationIndex(url, null, null,
                getHtmlArticleUrls().indexOf(url) + 1);
        for (int number = 1; number <= getPageCount(); number++) {
            List<PPAnnotation> found = new ArrayList<>();
            for (PPAnnotation annotation : getPage(number).getAnnotations()) {
                // The url must not be null, since equals is called on it.
                if (url.equals(annotation.getUrl())) {
                    found.add(annotation);
                }
            }
            // Pages with no annotation for the url are left out of the index.
            if (!found.isEmpty()) {
                index.setAnnotations(number, found);
            }
        }
        return index;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The 21 strings go as one array that readFromParcel reads back by position, so a new
        // string field must sit at the same place in both methods and change the array size there
        // too.
        dest.writeStringArray(new String[] {publicationId, issueId, productId, publicationTitle, issueName, caption,
                galleryUrl, storeProductId, thumbnailPath, providerType, metadataUrl, archiveUrl, hpubUrl,
                savePagesRange, readerPagesRange, versionId, versionDate, issueNumber, distributionType, extraData,
                assetsJson});
        // Long.MIN_VALUE marks a null date and is read back as null.
        dest.writeLong(publishedOn == null ? Long.MIN_VALUE : publishedOn.getTime());
        dest.writeBooleanArray(new boolean[] {purchasable, cachedMode});
        dest.writeInt(editionId);
        // writeValue records the value's type, so a null remoteId or null savePages reads back as
        // null.
        dest.writeValue(remoteId);
        dest.writeValue(savePages);
        // The count goes first so the reader knows how many parts follow.
        dest.writeInt(parts.size());
        for (IssuePart part : parts) {
            writePart(dest, part);
        }
        // A 1 or 0 flag tells readFromParcel whether a main part follows.
        dest.writeInt(mainPart == null ? 0 : 1);
        if (mainPart != null) {
            writePart(dest, mainPart);
        }
    }

    private static void writePart(Parcel dest, IssuePart part) {
        dest.writeString(part.getUrl());
        // The three ints go in a fixed order, start page, page count and size, which readPart
        // reads back by index 0, 1 and 2.
        dest.writeIntArray(new int[] {part.getStartPage(), part.getNumberOfPages(), part.getSizeInBytes()});
    }

    private static IssuePart readPart(Parcel in) {
        String url = in.readString();
        int[] ints = new int[3];
        in.readIntArray(ints);
        // The arguments follow the order writePart wrote: url, start page, page count, size.
        return new IssuePart(url, ints[0], ints[1], ints[2]);
    }

    @SuppressWarnings("unchecked")
    private void readFromParcel(Parcel in) {
        // The array length must match the 21 strings writeToParcel writes.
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
        // The last string is read without advancing the index, because none follows.
        assetsJson = strings[i];
        long time = in.readLong();
        publishedOn = time == Long.MIN_VALUE ? null : new Date(time);
        boolean[] flags = new boolean[2];
        in.readBooleanArray(flags);
        purchasable = flags[0];
        cachedMode = flags[1];
        editionId = in.readInt();
        // Both reads must come in the same order as the writeValue calls, first remoteId and then
        // savePages.
        remoteId = (Integer) in.readValue(Integer.class.getClassLoader());
        savePages = (List<Integer>) in.readValue(List.class.getClassLoader());
        // A fresh list, so parts read here never join parts an earlier read left behind.
        parts = new ArrayList<>();
        for (int n = in.readInt(); n > 0; n--) {
            parts.add(readPart(in));
        }
        // Reads a part only when the presence flag written is 1.
        mainPart = in.readInt() == 1 ? readPart(in) : null;
    }

    /**
     * Android finds a Parcelable's CREATOR field to rebuild it; this one uses the Parcel
     * constructor, which reads fields in writeToParcel's order.
     */
    public static final Parcelable.Creator<PPIssue> CREATOR = new Parcelable.Creator<PPIssue>() {
        @Override
        public PPIssue createFromParcel(Parcel source) {
            return new PPIssue(source);
        }

        @Override
        public PPIssue[] newArray(int size) {
            // Gives Android a typed array when it unparcels several issues.
            return new PPIssue[size];
        }
    };
}
