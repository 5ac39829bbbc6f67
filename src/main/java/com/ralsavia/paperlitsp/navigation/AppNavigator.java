/*
 * Opens issues in the matching reader activity, shows the paywall, sign-in, subscription and other
 * screens, and drives the home activity's menu and sections. Screen fragments go through the
 * shared FragmentController. It is asked by tag whether a fragment is already present, so several
 * screens are added once and later updated in place. Dialogs go straight to the activity's support
 * fragment manager instead. Opening an issue flows from openIssue, which may first run a billing
 * check, into openReader, which builds the intent, records the last opened issue and reports a
 * screen path. The analytics field is filled only after construction, by the members injector, so
 * every method that tracks a screen needs that injection to have run.
 */
package com.ralsavia.paperlitsp.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Toast;

import com.ralsavia.billing.BillingCheckTask;
import com.ralsavia.billing.PurchaseCheckCallback;
import com.ralsavia.folioreader.PPFolioReaderActivity;
import com.ralsavia.hpubreader.app.ui.reader.HpubReaderBase;
import com.ralsavia.hpubreader.hpub.view.activity.HpubReaderActivity;
import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitcore.session.UserSession;
import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.util.helper.FragmentController;
import com.ralsavia.paperlitsp.presentation.view.ChannelPayload;
import com.ralsavia.paperlitsp.presentation.view.CommandPayload;
import com.ralsavia.paperlitsp.presentation.view.activity.PPNativeHomeActivity;
import com.ralsavia.paperlitsp.presentation.view.fragment.ArchiveIssueSelectionFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.BookmarksIssueSelectionFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.ContactUsDialogFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.CouponFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.CreditsDialogFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.FeedFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.PaywallDialogFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.PurchaseRestoreFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.SSOFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.SearchNewsstandDialogFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.SettingsFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.SubscriptionFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.WebContentLiveFragment;
import com.ralsavia.reader.ActivityTracker;
import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.model.issue.IssueState;
import com.ralsavia.reader.model.issue.PPIssue;
import com.ralsavia.reader.util.AppPaths;
import com.ralsavia.reader.navigation.ReaderNavigator;
import com.ralsavia.reader.util.PageNumberResolver;
import com.ralsavia.reader.pdf.PPPdfReaderActivity;
import com.ralsavia.readers.ReaderActivity;

import java.util.List;

public class AppNavigator implements ReaderNavigator {

    /**
     * Set by the members injector, not the constructor; it stays null until then, and every
     * trackScreen call would fail on it.
     */
    AnalyticsTracker analytics;
    private FragmentController fragmentController;
    private AppConfiguration config;
    /**
     * Assigned by the constructor and again by the members injector; openIssue hands it to the
     * billing check.
     */
    UserSession session;

    public AppNavigator(FragmentController fragmentController, AppConfiguration config, UserSession session) {
        this.fragmentController = fragmentController;
        this.config = config;
        this.session = session;
    }

    @Override
    public void openIssue(Context context, String publicationId, String issueId, IssueState issueState,
                  String publicationName, String issueName, String typeOfReader,
                  String purchaseReason, String hpubSource, int startPage, boolean preview, String issueProductId) {

        // Receives the billing result: the reader opens only when the check reports reachable,
        // otherwise a long error toast is shown on the given context.
        PurchaseCheckCallback callback = new PurchaseCheckCallback() {
            @Override
           public void onPurchaseCheckFinished(boolean reachable) {
                if (reachable) {
                    openReader(context, publicationId, issueId, publicationName, issueName, typeOfReader, purchaseReason, hpubSource, startPage, preview);
                } else {
                    Toast.makeText(context, R.string.sp_error_message, Toast.LENGTH_LONG).show();
                }
            }
        };

        // The billing check runs only when it is enabled in config and the issue is neither free
        // nor a preview; every other case opens the reader directly, e.g. a paid issue opened as a
        // preview skips the check.
        if(config.isPurchaseCheckEnabled()) {
            if (issueState.isFree() || preview) {
                openReader(context, publicationId, issueId, publicationName, issueName, typeOfReader, purchaseReason, hpubSource, startPage, preview);
            } else {

                // The product id goes to the task, whose outcome reaches the callback above.
                BillingCheckTask billingCheckTask = new BillingCheckTask(context, session, callback, issueProductId);
                billingCheckTask.execute();
            }
        } else {
            openReader(context, publicationId, issueId, publicationName, issueName, typeOfReader, purchaseReason, hpubSource, startPage, preview);
        }

    }

    @Override
    public void openReader(Context context, String publicationId, String issueId, String publicationName, String issueName, String typeOfReader, String purchaseReason, String hpubSource, int startPage, boolean preview) {
        // A null reader type becomes "none", which the switch treats like "pdf"; this also keeps
        // the switch and equals calls below from failing on null.
        if(typeOfReader==null){
            typeOfReader="none";
        }
        Intent intent;
        // The reader is started from the tracked current activity, not from the context argument,
        // which only builds the intent.
        Activity activity = ActivityTracker.getCurrentActivity();
        switch (typeOfReader) {
            case "hpub":
                // The hpub intent is built before the -1 resume lookup below, which skips hpub, so
                // the hpub reader receives -1 unchanged.
                intent = HpubReaderActivity.createIntent(context, publicationId, issueId, startPage, hpubSource);
                break;
            case "folio":
                intent = new Intent(context, PPFolioReaderActivity.class);
                intent.putExtra("READER_INTENT_PUBLICATION_NAME", publicationName);
                intent.putExtra("READER_INTENT_ISSUE_NAME", issueName);
                break;
            case "pdf":
            case "none":
            // Any unrecognised reader type also opens the PDF reader.
            default:
                intent = new Intent(context, PPPdfReaderActivity.class);
                break;
        }
        intent.putExtra("READER_INTENT_PUBLICATION_ID", publicationId);
        intent.putExtra("READER_INTENT_ISSUE_ID", issueId);
        // -1 means resume: for a folio or PDF issue opened with -1, the stored last read page for
        // that issue and publication is sent instead.
        if(startPage == -1 && !typeOfReader.equals("hpub")){
            startPage = new PageNumberResolver().getLastReadPage(issueId, publicationId);
        }
        intent.putExtra("READER_INTENT_PAGE_NUMBER", startPage);
        intent.putExtra("READER_INTENT_PURCHASE_REASON", purchaseReason);
        intent.putExtra("READER_INTENT_ISSUE_PREVIEW", preview);

        // Recorded even when there is no current activity and nothing is started.
        config.setLastOpenedIssue(publicationId, issueId);

        if (activity != null) {
            // Hides the home navigation before the reader opens over it.
            if(activity instanceof PPNativeHomeActivity) {
                ((PPNativeHomeActivity) activity).setNavigationVisibility(View.GONE);
            }
            activity.startActivity(intent);
            // Finishing after startActivity removes a reader of a different kind, as decided by
            // shouldFinishActivity.
            if (shouldFinishActivity(typeOfReader, activity)) {
                activity.finish();
            }
        }

        // Publication p1 and issue i9 give "reader/p1/i9"; String.replace throws
        // NullPointerException on a null id.
        String readerPath = "reader/{publicationId}/{issueId}".replace("{publicationId}", publicationId).replace("{issueId}", issueId);
        analytics.trackScreen(readerPath);
    }

    // A reader activity is finished unless it is already the reader for the requested type.
    private boolean shouldFinishActivity(String readerType, Activity activity) {
        boolean shouldDismissActivity;
        // Only reader activities are candidates; any other activity, such as the home screen, is
        // kept.
        shouldDismissActivity = (activity instanceof ReaderActivity || activity instanceof HpubReaderBase);

        if (shouldDismissActivity) {
            // readerType is non-null here because openReader replaced null; a current
            // PPPdfReaderActivity is finished for "folio" but kept for "pdf".
            switch (readerType) {
                case "none":
                case "pdf":
                    shouldDismissActivity = !(activity instanceof PPPdfReaderActivity);
                    break;
                case "folio":
                    shouldDismissActivity = !(activity instanceof PPFolioReaderActivity);
                    break;
                case "hpub":
                    shouldDismissActivity = !(activity instanceof HpubReaderBase);
                    break;
                default:
                    shouldDismissActivity = !(activity instanceof PPPdfReaderActivity);
            }
        }
        return shouldDismissActivity;
    }

    @Override
    public void openPreview(Context context, String publicationId, String issueId, String publicationName, String issueName, String typeOfReader, String purchaseReason, int startPage) {
        // Passes preview true and a fixed hpub source, so openReader tracks "reader/..." and this
        // method then tracks a second "readerPreview/..." path for the same open.
        openReader(context, publicationId, issueId, publicationName, issueName, typeOfReader, purchaseReason, "unknow", startPage, true);
        String readerPath = "readerPreview/{publicationId}/{issueId}".replace("{publicationId}", publicationId).replace("{issueId}", issueId);
        analytics.trackScreen(readerPath);
    }

    @Override
    public void showPaywall(FragmentActivity activity, String coverUrl, String issueId, String issueName, String publicationId, String publicationName, String description, int productId, String productTitle, String storeProductId, String publishedOn, String filename) {
        // The paywall takes precedence over SSO; when neither is enabled, nothing is shown.
        if (config.isPaywallEnabled()) {
            displayPaywall(activity, coverUrl, issueId, issueName, publicationId, publicationName, description, productId, productTitle, storeProductId, publishedOn, filename);
        } else if (config.isSsoEnabled()) {
            showSso();
        }
    }

    /**
     * The issue name doubles as the product title, and Integer.parseInt throws
     * NumberFormatException when the product id is not a decimal integer.
     */
    @Override
    public void showIssuePaywall(FragmentActivity activity, PPIssue issue) {
        // The file name is passed as an empty string.
        displayPaywall(activity, issue.getThumbnailPath(), issue.getIssueId(), issue.getIssueName(), issue.getPublicationId(), issue.getPublicationTitle(), issue.getCaption(), Integer.parseInt(issue.getProductId()), issue.getIssueName(), issue.getStoreProductId(), AppPaths.formatDate(issue.getPublishedOn()), "");
    }

    public void displayPaywall(FragmentActivity activity, String coverUrl, String issueId, String issueName, String publicationId, String publicationName, String description, int productId, String productTitle, String storeProductId, String publishedOn, String filename) {
        PaywallDialogFragment paywallDialogFragment = PaywallDialogFragment.newInstance(coverUrl, issueId, issueName, publicationId, publicationName, description, productId, productTitle, storeProductId, publishedOn, filename);
        // Shown as a dialog on the activity's fragment manager rather than through
        // fragmentController, with no check for an existing paywall.
        paywallDialogFragment.show(activity.getSupportFragmentManager(), "PPNativeHomeActivity.paywallFragment");
        // The {issueId} and {publicationId} slots are filled with the issue's ids. Both must be
        // non-null.
        String paywallPath = "paywall/{publicationId}/{issueId}".replace("{issueId}", issueId).replace("{publicationId}", publicationId);
        analytics.trackScreen(paywallPath);
    }

    @Override
    public void showSsoDialog(FragmentActivity activity) {
        // Unlike showSso, this shows SSO as a dialog without any duplicate check.
        SSOFragment ssoFragment = SSOFragment.newInstance();
        ssoFragment.show(activity.getSupportFragmentManager(), "SSOFragment.FragmentContainer");
    }

    @Override
    public void showSso() {
        // The tag check keeps a second SSO fragment from being added while one is present.
        if (!fragmentController.isFragmentAdded("SSOFragment.FragmentContainer")) {
            SSOFragment ssoFragment = SSOFragment.newInstance();
            fragmentController.addFragment(ssoFragment, "SSOFragment.FragmentContainer");
        }
    }

    @Override
    public void showPurchaseRestore() {
        if (!fragmentController.isFragmentAdded("PurchaseRestoreFragment.FragmentContainer")) {
            PurchaseRestoreFragment purchaseRestoreFragment = PurchaseRestoreFragment.newInstance();
            fragmentController.addFragment(purchaseRestoreFragment, "PurchaseRestoreFragment.FragmentContainer");
        }
    }

    @Override
    public void showSubscriptions(FragmentActivity activity) {
        if (!fragmentController.isFragmentAdded("SSOSubscriptionFragment.Fragment")) {
            SubscriptionFragment subsFragment = SubscriptionFragment.newInstance();
            fragmentController.addFragment(subsFragment, "SSOSubscriptionFragment.Fragment");
            // Tracked only when the fragment is newly added, so repeated calls are not counted.
            analytics.trackScreen("subscriptions");
        }
    }

    @Override
    public void showCoupon(FragmentActivity activity) {
        if (!fragmentController.isFragmentAdded("SSOCouponFragment.Fragment")) {
            CouponFragment couponFragment = CouponFragment.newInstance();
            fragmentController.addFragment(couponFragment, "SSOCouponFragment.Fragment");
            // As with subscriptions, the screen is tracked only on the first add.
            analytics.trackScreen("couponForm");
        }
    }

    @Override
    public void showContactUs(FragmentActivity activity) {
        ContactUsDialogFragment contactUsDialogFragment = ContactUsDialogFragment.newInstance();
        // Each call shows a new dialog and tracks the screen, without a tag check; credits below
        // works the same way.
        contactUsDialogFragment.show(activity.getSupportFragmentManager(), "PPNativeHomeActivity.contactUsFragment");
        analytics.trackScreen("contactUs");
    }

    @Override
    public void showCredits(FragmentActivity activity) {
        CreditsDialogFragment creditsDialogFragment = CreditsDialogFragment.newInstance();
        creditsDialogFragment.show(activity.getSupportFragmentManager(), "PPNativeHomeActivity.creditsFragment");
        analytics.trackScreen("credits");
    }

    @Override
    public void showChannel(FragmentActivity activity, int channelId, CharSequence channelName) {
        // The current screen is set to FEED on every call, before the fragment is either added or
        // updated.
        fragmentController.setCurrentScreen(FragmentController.Screen.FEED, null, null, null);
        if (!fragmentController.isFragmentAdded("FeedFragment.FragmentContainer")) {
            FeedFragment feedFragment = (FeedFragment) FeedFragment.newInstance(channelId, channelName.toString());
            fragmentController.addFragment(feedFragment, "FeedFragment.FragmentContainer");
        } else {
            // An existing feed fragment is reused: the new channel arrives as a payload instead of
            // a second fragment under the same tag.
            ChannelPayload payload = new ChannelPayload(channelId, channelName.toString());
            fragmentController.updateFragment("FeedFragment.FragmentContainer", payload);
        }
        // A channel named "Sport" gives "channel/Sport"; replace takes the CharSequence directly.
        String channelPath = "channel/{channelName}".replace("{channelName}", channelName);
        analytics.trackScreen(channelPath);
    }

    @Override
    public void showArchive(FragmentActivity activity, List<String> publicationIds, int template) {
        fragmentController.setCurrentScreen(FragmentController.Screen.FEED, null, null, null);
        // Also marks the FEED screen, and adds a new archive fragment on each call because no tag
        // check is made.
        ArchiveIssueSelectionFragment archiveFragment = ArchiveIssueSelectionFragment.newInstance(activity.getString(R.string.sp_archive), R.string.key_archive_label, publicationIds, template);
        fragmentController.addFragment(archiveFragment, "archive.fragment");
    }

    @Override
    public void showBookmarks(FragmentActivity activity, String publicationId, List<String> bookmarks) {
        // The activity must be a PPNativeHomeActivity: it is cast without a check further down to
        // hide the navigation.
        fragmentController.setCurrentScreen(FragmentController.Screen.BOOKMARKS, null, null, null);
        if (!fragmentController.isFragmentAdded("BookmarksIssueSelectionFragment.FragmentContainer")) {
            BookmarksIssueSelectionFragment bookmarksFragment = BookmarksIssueSelectionFragment.newInstance(publicationId, bookmarks, R.string.sp_bookmarks, 1);
            fragmentController.addFragment(bookmarksFragment, "BookmarksIssueSelectionFragment.FragmentContainer");
        }
        ((PPNativeHomeActivity) activity).setNavigationVisibility(View.GONE);
        analytics.trackScreen("bookmarks");
    }

    @Override
    public void showWebContent(FragmentActivity activity, String title, String webUrl) {
        // The title goes to the controller's current screen; an existing web fragment receives the
        // new URL as a CommandPayload, as in showChannel.
        fragmentController.setCurrentScreen(FragmentController.Screen.WEBCONTENT, title, null, null);
        if (!fragmentController.isFragmentAdded("WebContentLiveFragment.TAG")) {
            WebContentLiveFragment webContentFragment = WebContentLiveFragment.newInstance(webUrl);
            fragmentController.addFragment(webContentFragment, "WebContentLiveFragment.TAG");
        } else {
            CommandPayload payload = new CommandPayload(webUrl);
            fragmentController.updateFragment("WebContentLiveFragment.TAG", payload);
        }
        // The URL is inserted unchanged, e.g. "webContent/" followed by the full address.
        String webViewPath = "webContent/{url}".replace("{url}", webUrl);
        analytics.trackScreen(webViewPath);
    }

    @Override
    public void openMenu(FragmentActivity activity) {
        // Menu, home and section calls do nothing when the activity is not the native home
        // activity.
        if (activity instanceof PPNativeHomeActivity) {
            ((PPNativeHomeActivity) activity).openMenu();
        }
    }

    @Override
    public void closeMenu(FragmentActivity activity) {
        if (activity instanceof PPNativeHomeActivity) {
            ((PPNativeHomeActivity) activity).closeMenu();
        }
    }

    @Override
    public void showHome(FragmentActivity activity) {
        if (activity instanceof PPNativeHomeActivity) {
            ((PPNativeHomeActivity) activity).showHome();
        }
    }

    @Override
    public void showSettings(FragmentActivity activity) {
        // Settings and search are each added once per tag and are not tracked.
        if (!fragmentController.isFragmentAdded("SettingsFragment.TAG")) {
            SettingsFragment settingsFragment = SettingsFragment.newInstance();
            fragmentController.addFragment(settingsFragment, "SettingsFragment.TAG");
        }
    }

    @Override
    public void showSearch(FragmentActivity activity) {
        if (!fragmentController.isFragmentAdded("SearchNewsstandDialogFragment.TAG")) {
            SearchNewsstandDialogFragment searchNewsstandDialogFragment = SearchNewsstandDialogFragment.newInstance();
            fragmentController.addFragment(searchNewsstandDialogFragment, "SearchNewsstandDialogFragment.TAG");
        }
    }

    @Override
    public void setActivity(FragmentActivity activity) {
        // Points the fragment controller at this activity, with null as the second argument.
        fragmentController.attach(activity, null);
    }

    @Override
    public void resetNavigation(FragmentActivity activity) {
        closeMenu(activity);
        // A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry once the menu is
        // closed.
        activity.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void selectSection(FragmentActivity activity, int view) {
        if (activity instanceof PPNativeHomeActivity) {
            ((PPNativeHomeActivity) activity).selectSection(view);
        }
    }
}
