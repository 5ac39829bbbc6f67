package com.ralsavia.paperlitcore.domain;

import com.ralsavia.reader.util.ConfigurationBase;

/**
 * One file of an issue as the server lists it: a part of a pdf or hpub issue, or an html or stack
 * file of a folio issue.
 */
public class Asset extends ConfigurationBase<Asset> {

    private String json;

    @Override
    public Asset parseJson(String jsonString) {
        json = jsonString;
        return super.parseJson(jsonString);
    }

    public String getType() {
        return getString("type");
    }

    public String getUrl() {
        return getString("url");
    }

    public int getPageCount() {
        return getInt("pageCount", 0);
    }

    public int getSizeInBytes() {
        return getInt("sizeInBytes", 0);
    }

    /**
     * The asset's JSON, as the server sent it.
     */
    @Override
    public String toString() {
        return json;
    }
}
