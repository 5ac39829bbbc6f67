package com.ralsavia.reader.util;

import com.ralsavia.reader.model.AppConfig;

/**
 * Builds the URLs of an issue's images on the content server.
 */
public class IssuePathResolver {

    /**
     * The cover of the issue in the given size; name and version pick one upload of it and may be
     * left out.
     */
    public String buildUrl(String name, int version, String publicationId, String issueId, String size) {
        String url = AppConfig.getInstance().resolveUrl("cover-url");
        url = AppPaths.replacePlaceholder(url, "{publicationId}", publicationId, true);
        url = AppPaths.replacePlaceholder(url, "{issueId}", issueId, true);
        return AppPaths.replacePlaceholder(url, "{size}", size, true);
    }
}
