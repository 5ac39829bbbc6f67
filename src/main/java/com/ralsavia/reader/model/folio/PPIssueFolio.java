package com.ralsavia.reader.model.folio;

import com.ralsavia.reader.model.issue.PPIssue;

import java.util.LinkedHashMap;

/**
 * A folio issue: read from its root archive, its HTML file and its stacks of zips by name.
 */
public class PPIssueFolio extends PPIssue {

    private String folioRootUrl;
    private HtmlAsset htmlAsset;
    private LinkedHashMap<String, String> stacks = new LinkedHashMap<>();

    public PPIssueFolio(PPIssue issue) {
        super(issue);
    }

    public String getFolioRootUrl() {
        return folioRootUrl;
    }

    public void setFolioRootUrl(String folioRootUrl) {
        this.folioRootUrl = folioRootUrl;
    }

    public HtmlAsset getHtmlAsset() {
        return htmlAsset;
    }

    public void setHtmlAsset(HtmlAsset htmlAsset) {
        this.htmlAsset = htmlAsset;
    }

    public void setStacks(LinkedHashMap<String, String> stacks) {
        this.stacks = stacks;
    }
}
