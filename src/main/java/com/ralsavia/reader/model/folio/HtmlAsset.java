package com.ralsavia.reader.model.folio;

/**
 * The HTML file of a folio issue.
 */
public class HtmlAsset {

    private final int sizeInBytes;
    private final String url;

    public HtmlAsset(int sizeInBytes, String url) {
        this.sizeInBytes = sizeInBytes;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
