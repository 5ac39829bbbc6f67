package com.ralsavia.reader.model.bookmark;

import com.ralsavia.reader.util.ConfigurationBase;

/**
 * A page of an issue that the user bookmarked in a reader, with the thumbnail of the page kept on
 * the device.
 */
public class Bookmark extends ConfigurationBase<Bookmark> {

    public String getPublicationId() {
        return getString("publicationId");
    }

    public String getIssueId() {
        return getString("issueId");
    }

    public String getIssueName() {
        return getString("issueName");
    }

    public String getIssueTitle() {
        return getString("issueTitle");
    }

    public String getIssueDate() {
        return getString("issueDate");
    }

    /**
     * The page's thumbnail, a file on the device.
     */
    public String getCoverPath() {
        return getString("coverPath");
    }

    public CharSequence getPageNumber() {
        return getString("page");
    }

    public boolean isRead() {
        return Boolean.parseBoolean(getString("read"));
    }

    /**
     * Where the page is: /publication/issue/section, with /deliverable when the page is in one.
     */
    public String getUri() {
        String deliverable = getString("deliverable");
        return "/" + getPublicationId() + "/" + getIssueId() + "/" + getInt("section", 0)
                + (deliverable == null ? "" : "/" + deliverable);
    }
}
