/*
 * Describes the issue a reader has open through getters, and offers static helpers that report
 * what happens to an issue to the application graph's analytics tracker. Both the open and the
 * close events start from the two-key map that params builds. The close event then adds the size
 * and the user id to that map.
 */
package com.ralsavia.reader.analytics;

import android.net.Uri;

import com.ralsavia.paperlitsp.SPApplication;
import com.ralsavia.reader.model.AdBannerFactory;
import com.ralsavia.reader.model.issue.PPIssue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The issue a reader has open, as the analytics and the ads see it; the static methods track what
 * happens to it.
 */
public interface IssueProvider {

    PPIssue getIssue();

    String getPublicationId();

    String currentIssueId();

    String getIssueName();

    String getIssueTitle();

    List<AdBannerFactory> getBanners();

    String getVersion();

    Uri getCoverUri();

    Uri getIssueThumbnailUri();

    String getPurchaseReason();

    static void trackIssueOpen(PPIssue issue) {
        SPApplication.getGraph().analyticsTracker().track("issueOpen", params(issue));
    }

    /**
     * size is in kilobytes.
     */
    static void trackIssueClose(PPIssue issue, int size, String userId) {
        // params builds a new map on each call, so the keys added here reach only this close
        // event.
        Map<String, String> params = params(issue);
        params.put("size", String.valueOf(size));
        // A null userId is stored as it is, because HashMap accepts null values.
        params.put("userId", userId);
        SPApplication.getGraph().analyticsTracker().track("issueClose", params);
    }

    static void trackEvent(String category, String action) {
        SPApplication.getGraph().analyticsTracker().trackEvent(category, action);
    }

    static Map<String, String> params(PPIssue issue) {
        Map<String, String> params = new HashMap<>();
        // Only the two ids are sent, so an issue with ids p1 and i7 yields {publicationId=p1,
        // issueId=i7}.
        params.put("publicationId", issue.getPublicationId());
        params.put("issueId", issue.getIssueId());
        return params;
    }
}
