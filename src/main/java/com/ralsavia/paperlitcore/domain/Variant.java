/*
 * A JSON-backed format variant of an issue. parse stores the JSON and then caches the fields that
 * Issue uses for selection: platform, type, size and preview pages. The type is normalised to a
 * known value or "none". compareArea and isTooLargeFor let Issue rank folio variants against the
 * screen.
 */
package com.ralsavia.paperlitcore.domain;

import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.ralsavia.reader.util.ConfigurationBase;
import com.ralsavia.reader.util.debug.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class Variant extends ConfigurationBase {

    public static final String[] deviceTypes = new String[] { "tablet", "phone", "universal" };
    /**
     * The accepted type values. Any other string becomes "none".
     */
    public static final String[] types = new String[] { "none", "hpub", "folio", "pdf" };
    public static final String[] statuses = new String[] { "ready", "processing" };

    private int variantId;
    private int issueUniqueId;
    private String platform;
    /**
     * Starts as "none" so that hasType and getType give a value before parse runs.
     */
    private String type = "none";
    private int narrowDimension;
    private int wideDimension;
    private String status;
    private String metadataUrl;
    private List<Integer> previewPages;

    @Override
    public ConfigurationBase parseJson(String jsonString) {
        return parse(jsonString);
    }

    /**
     * The base parse must come first, because every cached field is read from the stored JSON.
     * Missing ids default to -1 and missing dimensions to 0.
     */
    public Variant parse(String jsonString) {
        Variant result = (Variant) super.parseJson(jsonString);
        variantId = getInt("variantId", -1);
        issueUniqueId = getInt("issueUniqueId", -1);
        platform = getString("platform");
        type = parseType();
        narrowDimension = getInt("narrowDimension", 0);
        wideDimension = getInt("wideDimension", 0);
        status = getString("status");
        metadataUrl = getString("metadataUrl");
        previewPages = parsePreviewPages();
        return result;
    }

    /**
     * Reads previewPages only when hasPreview is true. Otherwise the list is empty, never null. An
     * entry that isn't an integer is logged and skipped.
     */
    private List<Integer> parsePreviewPages() {
        List<Integer> result = new ArrayList<Integer>();
        if (hasPreview()) {
            JSONArray preview = (JSONArray) getObject("previewPages");
            if (preview != null) {
                for (int i = 0; i < preview.length(); i++) {
                    try {
                        result.add(preview.getInt(i));
                    } catch (JSONException e) {
                        Logger.e(e.getMessage());
                    }
                }
            }
        }
        return result;
    }

    /**
     * True only when hasPreview is an actual Boolean true. A string such as "true" gives false.
     */
    boolean hasPreview() {
        if (has("hasPreview")) {
            Object preview = getObject("hasPreview");
            if (!(preview == null || TextUtils.equals("null", preview.toString())) && preview instanceof Boolean) {
                return (boolean) preview;
            }
        }
        return false;
    }

    /**
     * An empty or unknown type, such as "epub", becomes "none", which Issue treats as having no
     * variant content.
     */
    private String parseType() {
        String typeString = getString("type");
        return TextUtils.isEmpty(typeString) || !isValidType(typeString) ? "none" : typeString;
    }
    
    private boolean isValidType(String type) {
        boolean result = false;
        for (String validType : types) {
            if (type.equals(validType)) {
                result = true;
                break;
            }
        }
        return result;
    }
    
    public int getVariantId() {
        return variantId;
    }
    
    public String getPlatform() {
        return platform;
    }

    public String getType() {
        return type;
    }

    /**
     * Exact, case-sensitive comparison with the normalised type.
     */
    public boolean hasType(String targetType) {
        return this.type.equals(targetType);
    }
    
    public int getNarrowDimension() {
        return narrowDimension;
    }
    
    public int getWideDimension() {
        return wideDimension;
    }
    
    /**
     * Negative when this variant's area is smaller. 800x1200 (960000) against 1200x1600 (1920000)
     * gives -960000.
     */
    public int compareArea(Variant o) {
        return narrowDimension * wideDimension - o.getNarrowDimension() * o.getWideDimension();
    }

    /**
     * Works in either orientation: the narrow side is checked against the shorter screen side and
     * the wide side against the longer one. On a 1080x1920 screen, a 1200x1600 variant is too
     * large because 1200 > 1080.
     */
    public boolean isTooLargeFor(DisplayMetrics metrics) {
        return narrowDimension > Math.min(metrics.widthPixels, metrics.heightPixels)
                || wideDimension > Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    public List<Integer> getPreviewPages() {
        return previewPages;
    }

    /**
     * Read from the stored JSON on each call, not cached by parse.
     */
    String getUploadFilename() {
        return getString("uploadFilename");
    }
}
