package com.ralsavia.paperlitcore.update;

import com.ralsavia.paperlitcore.pricing.ProductPrice;
import com.ralsavia.reader.util.ConfigurationBase;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * What the remote database last pushed for the user: a full update, or updates per publication
 * ("packages", by publication id) and per issue ("issues", by store product id), and the store
 * prices ("prices", by product id).
 */
public class UpdateData extends ConfigurationBase<UpdateData> {

    public boolean isFullUpdate() {
        return Boolean.TRUE.equals(getObject("fullUpdate"));
    }

    public boolean hasPackageUpdates() {
        return !getPackageUpdates().isEmpty();
    }

    public Map<String, PackageUpdate> getPackageUpdates() {
        Map<String, PackageUpdate> updates = new HashMap<>();
        for (Map.Entry<String, String> entry : entries("packages").entrySet()) {
            updates.put(entry.getKey(), new PackageUpdate().parseJson(entry.getValue()));
        }
        return updates;
    }

    public Map<String, IssueUpdate> getIssueUpdates() {
        Map<String, IssueUpdate> updates = new HashMap<>();
        for (Map.Entry<String, String> entry : entries("issues").entrySet()) {
            updates.put(entry.getKey(), new IssueUpdate().parseJson(entry.getValue()));
        }
        return updates;
    }

    /**
     * The store prices of products, by product id.
     */
    public Map<String, ProductPrice> getPrices() {
        Map<String, ProductPrice> prices = new HashMap<>();
        for (Map.Entry<String, String> entry : entries("prices").entrySet()) {
            prices.put(entry.getKey(), new ProductPrice().parseJson(entry.getValue()));
        }
        return prices;
    }

    private Map<String, String> entries(String key) {
        Map<String, String> entries = new HashMap<>();
        Object object = getObject(key);
        if (object instanceof JSONObject) {
            for (Iterator<String> keys = ((JSONObject) object).keys(); keys.hasNext(); ) {
                String name = keys.next();
                entries.put(name, ((JSONObject) object).opt(name).toString());
            }
        }
        return entries;
    }
}
