package com.ralsavia.reader.navigation;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.ralsavia.reader.model.issue.IssueState;

/**
 * Opens the app's screens: readers, purchase screens and the newsstand's sections.
 */
public interface ReaderNavigator {

    void openIssue(Context context, String publicationId, String issueId, IssueState issueState,
                   String publicationName, String issueName, String typeOfReader,
                   String purchaseReason, String hpubSource, int startPage, boolean preview, String issueProductId);

    void openPurchase(FragmentActivity activity, String coverUrl, String issueId, String publicationTitle,
                      String publicationId, String title, String price, String storeProductId,
                      String description, String subtitle, String releaseDate, String category);
}
