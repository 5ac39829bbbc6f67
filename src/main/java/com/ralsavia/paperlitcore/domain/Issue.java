/*
 * Wraps one issue's JSON record and derives from it the product data, the variant that fits this
 * device and the table-of-contents gallery URL. parse stores the raw JSON through the base class
 * and then fills the derived fields in a fixed order. The variant must be chosen before the
 * gallery URL, because both that URL and several getters read from the chosen variant when there
 * is one. A variant is chosen by platform ("phone" or "tablet", then "universal") and then by
 * format priority. Among folio variants the choice uses the screen metrics. getParts turns the
 * "assets" array into IssueParts with running start pages.
 */
package com.ralsavia.paperlitcore.domain;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.ralsavia.reader.ActivityTracker;
import com.ralsavia.reader.model.IssuePart;
import com.ralsavia.reader.util.AppPaths;
import com.ralsavia.reader.util.ConfigurationBase;
import com.ralsavia.reader.util.debug.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Issue extends ConfigurationBase {

    /**
     * Used only when choosing among several folio variants, to compare their sizes with the
     * screen.
     */
    private final DisplayMetrics metrics;
    /**
     * Matched exactly against each variant's platform string. DISPLAY_PHONE gives "phone" and
     * every other display type gives "tablet".
     */
    private final String deviceType;
    private String galleryUrl;
    private int productId;
    private String title;
    private String storeProductId;
    private Variant variant;

    /**
     * Order is priority: hpub is preferred, then folio, then pdf.
     */
    static final String[] formats = new String[] {"hpub", "folio", "pdf"};

    public Issue(DisplayMetrics metrics, ActivityTracker.DisplayType displayType) {
        this.metrics = metrics;
        switch (displayType) {
            case DISPLAY_PHONE:
                deviceType = "phone";
                break;
            default:
                deviceType = "tablet";
        }
    }

    @Override
    public ConfigurationBase parseJson(String jsonString) {
        return parse(jsonString);
    }

    /**
     * The base parse must run first so that getObject and getString read the new JSON.
     * selectVariant must run before parseGalleryUrl, which reads tableOfContents from the chosen
     * variant when one exists.
     */
    public Issue parse(String jsonString) {
        Issue result = (Issue) super.parseJson(jsonString);
        JSONObject product = getProduct();
        productId = parseProductId(product);
        storeProductId = parseStoreProductId(product);
        title = parseTitle(product);
        variant = selectVariant();
        galleryUrl = parseGalleryUrl();
        return result;
    }

    /**
     * Returns null when "product" is missing or holds JSON null, whose toString is "null".
     * Otherwise the value is used as a JSONObject.
     */
    private JSONObject getProduct() {
        Object product = getObject("product");
        
        JSONObject result;

        if (product == null || TextUtils.equals("null", product.toString())) {
            result = null;
        } else {
            result = (JSONObject) product;
        }
        
        return result;
    }

    /**
     * Gives -1 when there is no product or when productId is missing or not an integer.
     */
    private int parseProductId(JSONObject product) {
        int result = -1;
        if (product != null) {
            try {
                result = product.getInt("productId");
            } catch (JSONException e) {
                Logger.e("Exception parsing the product id: " + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Gives an empty string when there is no product or no usable title.
     */
    private String parseTitle(JSONObject product) {
        String result = "";
        if (product != null) {
            try {
                result = product.getString("title");
            } catch (JSONException e) {
                Logger.e("Exception parsing the product id: " + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Follows product.storeProducts.googleplay.storeProductId. The result stays "" when any level
     * is absent or the final value can't be read as a string.
     */
    private String parseStoreProductId(JSONObject product) {
        String result = "";
        if (product != null && product.has("storeProducts")) {
            JSONObject storeProducts = product.optJSONObject("storeProducts");
            if (storeProducts != null && storeProducts.has("googleplay")) {
                JSONObject googlePlay = storeProducts.optJSONObject("googleplay");
                try {
                    result = googlePlay.getString("storeProductId");
                } catch (JSONException e) {
                    Logger.e("Exception parsing the store product id: " + e.getMessage());
                }
            }
        }
        return result;
    }

    /**
     * "none" covers both the case with no variant and a variant whose own type was normalised to
     * "none".
     */
    public String getVariantType() {
        return variant != null ? variant.getType() : "none";
    }
    
    public int getVariantId() {
        return variant != null ? variant.getVariantId() : -1;
    }
    
    /**
     * The variant for this device's platform is tried first, and "universal" only when none fits.
     * A missing, non-array or empty "variants" value gives null. So does a JSONException.
     */
    private Variant selectVariant() {
        Variant result = null;
        Object data = getObject("variants");
        if (data != null && data instanceof JSONArray) {
            JSONArray variants = (JSONArray) data;
            if (variants.length() > 0) {
                try {
                    result = pickVariant(variants, deviceType);
                    if (result == null) {
                        result = pickVariant(variants, "universal");
                    }
                } catch (JSONException e) {
                    Log.e("Issue", "Problem occurred parsing variant");
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
    
    /**
     * Stops at the first format in `formats` that has any candidate. For example, if the only
     * candidates are a pdf and a folio, the folio wins. For hpub and pdf the first match in JSON
     * order is used.
     */
    private Variant pickVariant(JSONArray variants, String requestedDeviceType) throws JSONException {
        Variant result = null;
        ArrayList<Variant> candidates = parseVariantsForDevice(variants, requestedDeviceType);
        for (int i = 0; i < formats.length && result == null; i++) {
            String type = formats[i];
            List<Variant> typeSet = filterByType(candidates, type);
            if (typeSet.size() > 0) {
                switch (type) {
                case "hpub":
                case "pdf":
                    result = typeSet.get(0);
                    break;
                case "folio":
                    result = pickFolioVariant(typeSet);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Sorts the given list in place, smallest area first. It then keeps the first variant that is
     * too large for the screen, or the last (largest) when none is. Example with a 1080x1920
     * screen and variants 800x1200, 1200x1600 and 1536x2048: the first fits, and the second is too
     * large because 1200 > 1080, so 1200x1600 is chosen.
     */
    private Variant pickFolioVariant(List<Variant> folioVariants) {
        Variant result = null;
        if (folioVariants != null && folioVariants.size() > 0) {
            if (folioVariants.size() == 1) {
                result = folioVariants.get(0);
            } else {
                Collections.sort(folioVariants, new Comparator() {
                    @Override
                    public int compare(Object lhs, Object rhs) {
                        return compareVariants((Variant) lhs, (Variant) rhs);
                    }
                    
                    public int compareVariants(Variant a, Variant b) {
                        return a.compareArea(b);
                    }
                });
                
                // Smallest variant exceeding the screen, otherwise the largest one
                for (Variant variant : folioVariants) {
                    result = variant;
                    if (variant.isTooLargeFor(metrics)) {
                        break;
                    }
                }
            }
        }
        return result;
    }
    
    /**
     * Each array element is parsed as a Variant, and only those whose platform equals the
     * requested string are kept, in JSON order. An element whose parse or comparison throws
     * IllegalStateException or NullPointerException is logged and skipped.
     */
    private ArrayList<Variant> parseVariantsForDevice(JSONArray variants, String requestedDeviceType) throws JSONException {
        ArrayList<Variant>  typeSet = new ArrayList<Variant>();
        for (int i = 0; i < variants.length(); i++) {
            Object data = variants.get(i);
            try {
                Variant v = new Variant().parse(data.toString());
                if (v.getPlatform().equals(requestedDeviceType)) {
                    typeSet.add(v);
                }
            } catch (IllegalStateException e) {
                Logger.e(e.getMessage());
            } catch (NullPointerException e) {
                Logger.e(e.getMessage());
            }
        }
        return typeSet;
    }

    /**
     * Keeps the input order and matches the type exactly.
     */
    private ArrayList<Variant> filterByType(ArrayList<Variant> typeSet, String type) throws JSONException {
        ArrayList<Variant> result = new ArrayList<Variant>();
        for (Variant variant : typeSet) {
            if (variant.hasType(type)) {
                result.add(variant);
            }
        }
        return result;
    }

    /**
     * The chosen variant's JSON takes priority. The issue's own JSON is used only when no variant
     * was chosen.
     */
    private String getVariantField(String field) {
        return variant != null ? variant.getString(field) : getString(field);
    }

    /**
     * startPage adds up the page counts. With assets of 4, 10 and 6 pages the parts start at 0, 4
     * and 14. An asset that fails to parse is left out and adds 0 pages, so the next part starts
     * where the failed one would have.
     */
    public List<IssuePart> getParts() {
        List<IssuePart> result = new ArrayList<IssuePart>();

        JSONArray assets = getAssetsArray();
        if (assets != null) {
            int startPage = 0;
            for (int i = 0; i < assets.length(); i++) {
                int numberOfPages = 0;
                try {
                    JSONObject asset = assets.getJSONObject(i);
                    IssuePart part = parsePart(asset, startPage);
                    numberOfPages = part.getNumberOfPages();
                    result.add(part);
                } catch (JSONException e) {
                    // The failing asset's index and the issue id are logged so a bad entry can be
                    // found.
                    Logger.e("Exception trying to parse the issue part " + i + " of " + this.getIssueId() + ": " + e.getMessage());
                }
                
                startPage += numberOfPages;
            }
        }

        return result;
    }

    private JSONArray getAssetsArray() {
        return (JSONArray) getObject("assets");
    }

    private IssuePart parsePart(JSONObject asset, int startPage) throws JSONException {
        String url = asset.getString("url");
        int numberOfPages = asset.getInt("numberOfPages");
        int sizeInBytes = asset.getInt("sizeInBytes");
        return new IssuePart(url, startPage, numberOfPages, sizeInBytes);
    }

    /**
     * IssueList uses this to drop issues that have neither a usable variant nor assets.
     */
    public boolean hasContent() {
        return hasVariant() || hasAssets();
    }
    
    private boolean hasVariant() {
        // A variant whose type became "none" counts as having no content.
        return variant != null && !getVariantType().equals("none");
    }

    private boolean hasAssets() {
        boolean result = false;
        JSONArray assets = getAssetsArray();
        if (assets != null) {
            try {
                // The first element must be a JSON object. An array of other values counts as
                // having no assets.
                result = assets.length() > 0 && assets.get(0) instanceof JSONObject;
            } catch (JSONException e) {
                // Nothing do to here, it means there is no assets.
            }
        }
        return result;
    }

    public String getUniqueId() {
        return getString("uniqueId");
    }

    public String getMetadataUrl() {
        return getVariantField("metadataUrl");
    }

    public String getIssueId() {
        return getString("issueId");
    }

    public String getCaption() {
        return getString("caption");
    }

    /**
     * Returns null when publishedOn is missing, JSON null or the literal string "null". Otherwise
     * the string is parsed with AppPaths.parseDate.
     */
    public Date getPublishedOn() {
        Object date = getObject("publishedOn");
        if ((date != null) && !date.equals(JSONObject.NULL) && !date.equals("null")) {
          return AppPaths.parseDate((String) date);
        }
        return null;
    }

    public String getIssueName() {
        return getString("issueName");
    }

    public int getProductId() {
        return productId;
    }

    public String getStoreProductId() {
        return storeProductId;
    }

    public String getTitle() {
        return title;
    }

    public String getPublicationId() {
        return getString("publicationId");
    }

    public boolean isNotForSale() {
        // True only when isForSale is exactly Boolean false. A missing or non-boolean value means
        // the issue is treated as for sale.
        return Boolean.FALSE.equals(getObject("isForSale"));
    }

    public String getGalleryUrl() {
        return galleryUrl;
    }
        
    /**
     * Reads tableOfContents.galleryUrl from the chosen variant, or from the issue when there is
     * none. A missing or null table, or any failure reading it, leaves "".
     */
    private String parseGalleryUrl() {
        String galleryUrl = "";
        
        ConfigurationBase src = variant != null ? variant : this;
        Object toc = src.getObject("tableOfContents");
        if (toc != null && !TextUtils.equals("null", toc.toString())) {
            try {
                galleryUrl = ((JSONObject) toc).getString("galleryUrl");
            } catch (final Exception e) {
            }
        }
        
        return galleryUrl;
    }

    public String getThumbnailsUrl() {
        return getString("thumbnailsUrl");
    }

    /**
     * Reads "status" from the issue's own JSON, while getStatus prefers the variant's. The two can
     * differ. Any exception gives false.
     */
    public boolean isPublished() {
        boolean result = false;
        try {
            result = getString("status").equals("published");
        } catch (Exception e) {
            // nothing to do here
        }

        return result;
    }
    
    public String getStatus() {
        return getVariantField("status");
    }

    public String getMetadataModifiedOn() {
    	return getVariantField("metadataModifiedOn");
    }
    
    /**
     * Returns null, not an empty list, when no variant was chosen.
     */
    public List<Integer> getPreviewPages() {
        return variant == null ? null : variant.getPreviewPages();
    }

    @Override
    public boolean equals(Object other) {
        // The classes must match exactly, so an Issue never equals a SearchIssue with the same
        // data.
        return other == this ? true
               : (other == null || other.getClass() != getClass()) ? false
                : sameAs((Issue) other);
    }

    private boolean sameAs(Issue other) {
        // storeProductId, title, uniqueId, publishedOn and metadataModifiedOn are not compared.
        // Two issues differing only in those count as equal.
        return TextUtils.equals(galleryUrl, other.getGalleryUrl())
                && productId == other.getProductId()
                && TextUtils.equals(getMetadataUrl(), other.getMetadataUrl())
                && TextUtils.equals(getIssueId(), other.getIssueId())
                && TextUtils.equals(getCaption(), other.getCaption())
                && TextUtils.equals(getIssueName(), other.getIssueName())
                && TextUtils.equals(getPublicationId(), other.getPublicationId())
                && TextUtils.equals(getThumbnailsUrl(), other.getThumbnailsUrl())
                && TextUtils.equals(getStatus(), other.getStatus())
                && hasSamePreviewPages(other)
                && isNotForSale() == other.isNotForSale();
    }

    /**
     * Two null lists are equal, and one null list is not equal to any list. Otherwise the elements
     * are compared in order, so [1, 2] and [2, 1] differ.
     */
    private boolean hasSamePreviewPages(Issue other) {
        boolean result = false;
        List<Integer> p1 = this.getPreviewPages();
        List<Integer> p2 = other.getPreviewPages();
        if (p1 == null && p2 == null) {
            result = true;
        } else if (p1 == null || p2 == null) {
            result = false;
        } else if (p1.size() == p2.size()) {
            for (int i = 0; i < p1.size(); i++) {
                if (!p1.get(i).equals(p2.get(i))) {
                    return result;
                }
            }
            result = true;
        }
        return result;
    }

    /**
     * null when no variant was chosen.
     */
    public String getUploadFilename() {
        return variant != null ? variant.getUploadFilename() : null;
    }
}
