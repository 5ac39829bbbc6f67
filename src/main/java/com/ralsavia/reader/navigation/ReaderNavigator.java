/*
 * Declares the app's screen navigation: opening an issue, a reader or a preview, paywalls,
 * sign-in, subscriptions, and the newsstand's menu and sections. Issue openers take a Context, and
 * most other calls take the FragmentActivity to show a screen in. showSso and showPurchaseRestore
 * take neither, so they depend on whichever activity setActivity gave last. Implementations decide
 * how each screen is shown; this contract only fixes the values passed.
 */
package com.ralsavia.reader.navigation;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.ralsavia.reader.model.issue.IssueState;
import com.ralsavia.reader.model.issue.PPIssue;

import java.util.List;

/**
 * Opens the app's screens: readers, purchase screens and the newsstand's sections.
 */
public interface ReaderNavigator {

    /**
     * Unlike openReader, this also takes the issue's IssueState and its product id.
     */
    void openIssue(Context context, String publicationId, String issueId, IssueState issueState,
                   String publicationName, String issueName, String typeOfReader,
                   String purchaseReason, String hpubSource, int startPage, boolean preview, String issueProductId);

    /**
     * Takes the hpub source and a preview flag, both of which openPreview does without.
     */
    void openReader(Context context, String publicationId, String issueId, String publicationName, String issueName,
                    String typeOfReader, String purchaseReason, String hpubSource, int startPage, boolean preview);

    void openPreview(Context context, String publicationId, String issueId, String publicationName, String issueName,
                     String typeOfReader, String purchaseReason, int startPage);

    /**
     * Describes the issue by separate values, with productId as an int; showIssuePaywall takes the
     * whole PPIssue instead.
     */
    void showPaywall(FragmentActivity activity, String coverUrl, String issueId, String issueName,
                     String publicationId, String publicationName, String description, int productId,
                     String productTitle, String storeProductId, String publishedOn, String filename);

    void showIssuePaywall(FragmentActivity activity, PPIssue issue);

    void showSsoDialog(FragmentActivity activity);

    void showSso();

    void showPurchaseRestore();

    void showSubscriptions(FragmentActivity activity);

    void showCoupon(FragmentActivity activity);

    void showContactUs(FragmentActivity activity);

    void showCredits(FragmentActivity activity);

    void showChannel(FragmentActivity activity, int channelId, CharSequence channelName);

    void showArchive(FragmentActivity activity, List<String> publicationIds, int template);

    void showBookmarks(FragmentActivity activity, String publicationId, List<String> bookmarks);

    void showWebContent(FragmentActivity activity, String title, String webUrl);

    void openMenu(FragmentActivity activity);

    void closeMenu(FragmentActivity activity);

    void showHome(FragmentActivity activity);

    void showSettings(FragmentActivity activity);

    void showSearch(FragmentActivity activity);

    void selectSection(FragmentActivity activity, int view);

    /**
     * The activity whose screens the next calls open.
     */
    void setActivity(FragmentActivity activity);

    /**
     * Closes the menu and the screens opened over the newsstand.
     */
    void resetNavigation(FragmentActivity activity);
}
