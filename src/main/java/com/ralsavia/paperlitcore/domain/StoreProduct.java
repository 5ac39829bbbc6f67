/*
 * A store product whose fields are read from its stored JSON each time they are asked for. The
 * nested "validOn" object supplies durations, issue count, publications and an optional best
 * offer. isAvailableFor combines the paid-type check, publication membership and a date window
 * built from the backward duration.
 */
package com.ralsavia.paperlitcore.domain;

import android.text.TextUtils;

import com.ralsavia.reader.util.AppPaths;
import com.ralsavia.reader.util.ConfigurationBase;
import com.ralsavia.reader.util.debug.Preconditions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreProduct extends ConfigurationBase {

    @Override
    public ConfigurationBase parseJson(String jsonString) {
        return parse(jsonString);
    }

    public StoreProduct parse(String jsonString) {
        return (StoreProduct) super.parseJson(jsonString);
    }

    public int getProductId() {
        // The value is cast to Integer and unboxed, so it must be present as an integer.
        return (Integer) getObject("productId");
    }
    
    /**
     * Follows storeProducts.googleplay.storeProductId. The result stays "" when either level is
     * absent or the final value can't be read as a string.
     */
    public String getStoreProductId() {
        String result = "";
        JSONObject storeProducts = getStoreProducts();
        if (storeProducts != null && storeProducts.has("googleplay")) {
            JSONObject googlePlay = storeProducts.optJSONObject("googleplay");
            try {
                result = googlePlay.getString("storeProductId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    
    /**
     * Missing or JSON-null values give null. Any other value is used as a JSONObject.
     */
    private JSONObject getStoreProducts() {
        Object obj = getObject("storeProducts");
        
        JSONObject result;
        
        if (obj == null || TextUtils.equals("null", obj.toString())) {
            result = null;
        } else {
            result = (JSONObject) obj;
        }
        
        return result;
    }

    public String getTitle() {
        return getString("title");
    }

    public String getDescription() {
        return getString("description");
    }

    /**
     * Gives 0 when validOn or the key is missing. optInt also gives 0 for a value that isn't a
     * number.
     */
    public int getDurationInDays() {
        JSONObject validOn = getValidOn();
        return validOn != null && validOn.has("durationInDays") ? validOn.optInt("durationInDays") : 0;
    }

    public int getBackwardDurationInDays() {
        JSONObject validOn = getValidOn();
        return validOn != null && validOn.has("backwardDurationInDays") ? validOn.optInt("backwardDurationInDays") : 0;
    }
    
    /**
     * Missing or JSON-null values give null. Any other value is used as a JSONObject.
     */
    private JSONObject getValidOn() {
        Object obj = getObject("validOn");
        
        JSONObject result;
        
        if (obj == null || TextUtils.equals("null", obj.toString())) {
            result = null;
        } else {
            result = (JSONObject) obj;
        }
        
        return result;
    }

    public boolean hasBestOffer() {
        // True only when a best offer exists and that Offer reports itself active.
        Offer bestOffer = getBestOffer();
        return bestOffer != null && bestOffer.isActive();
    }

    /**
     * A new Offer is parsed on every call. The result is null when validOn is missing or its
     * bestOffer isn't a JSON object.
     */
    public Offer getBestOffer() {
        Offer result = null;
        JSONObject validOn = getValidOn();
        if (validOn != null && validOn.optJSONObject("bestOffer") != null) {
            String jsonString = validOn.optJSONObject("bestOffer").toString();
            result = new Offer().parseJson(jsonString);
        }
        return result;
    }

    public int getNumberOfIssues() {
        JSONObject validOn = getValidOn();
        return validOn != null && validOn.has("numberOfIssues") ? validOn.optInt("numberOfIssues") : 0;
    }

    /**
     * Gives an empty list when validOn or publications is missing. An entry that isn't a string
     * fails the cast and is skipped.
     */
    public List<String> getPublications() {
        List<String> result = new ArrayList<String>();
        JSONObject validOn = getValidOn();
        if (validOn != null && validOn.has("publications")) {
            JSONArray publications = validOn.optJSONArray("publications");
            for (int i = 0; i < publications.length(); i++) {
                try {
                    result.add((String) publications.get(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public String getType() {
        // The type is passed to Preconditions.check with the test that it is one of four known
        // values: singleissue, digital, subscription or consumable.
        String type = getString("type");
        Preconditions.check(type.equals("singleissue") || type.equals("digital") || type.equals("subscription")
                || type.equals("consumable"));
        return type;
    }

    public boolean isPaidType() {
        // Among the four known types, only singleissue is not paid. Each getType call here repeats
        // the check.
        return getType().equals("subscription") || getType().equals("digital") || getType().equals("consumable");
    }

    @Override
    public boolean equals(Object other) {
        boolean result = true;

        if (other != this) {
            if (other == null || (other.getClass() != getClass())) {
                result = false;
            } else {
                StoreProduct that = (StoreProduct) other;
                // Products are compared only by productId, and only within the exact same class.
                if (getProductId() != that.getProductId()) {
                    result = false;
                }
            }
        }

        return result;
    }
    
    /**
     * Needs a paid type, non-null arguments and the publication listed in validOn. The date must
     * then fall on or after now minus backwardDurationInDays. With 30 backward days, a date 10
     * days ago passes and one 40 days ago fails. Future dates always pass. A date that doesn't
     * parse gives false.
     */
    public boolean isAvailableFor(String date, String publicationId) {
        boolean result = false;
        if (isPaidType() && date != null && publicationId != null && getPublications().contains(publicationId)) {
            Calendar now = Calendar.getInstance();
            // Adding the negated day count moves the calendar back, giving the earliest accepted
            // time.
            now.add(Calendar.DAY_OF_MONTH, -getBackwardDurationInDays());
            Long start = now.getTimeInMillis();
            Date otherDate = AppPaths.parseDate(date);
            if(otherDate != null) {               
                long end = otherDate.getTime();
                if (start <= end) {
                    result = true;
                }
            } 
        }
        return result;
    }
}
