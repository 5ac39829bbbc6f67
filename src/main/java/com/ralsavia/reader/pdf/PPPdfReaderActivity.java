/*
 * Displays a PDF issue and acts as the page source for the reader's adapters and controls. The
 * issue to show comes from saved state, the launch intent or a JSON file of the last opened issue.
 * openIssue hands it to setIssue, whose loader callback reaches onIssueLoaded; that binds the
 * issue to readerView, readerController and partLoader and applies stored highlights and notes.
 * Document parts arrive through PartFileStore in onPartStream, where documentEngine reads them and
 * its links become page annotations. Thumbnails come from local preview files or are downloaded
 * once per name. The lifecycle methods register with ActivityTracker, save the last read page and
 * pause or resume the view and ad banner.
 */
package com.ralsavia.reader.pdf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ralsavia.engine.DocumentEngineFactory;
import com.ralsavia.reader.activity.PPInterstitialAdActivity;
import com.ralsavia.reader.activity.ToolbarPosition;
import com.ralsavia.reader.analytics.IssueProvider;
import com.ralsavia.reader.PageViewHost;
import com.ralsavia.reader.ReaderControls;
import com.ralsavia.reader.ActivityTracker;
import com.ralsavia.reader.model.PageTracker;
import com.ralsavia.reader.model.issue.PPIssue;
import com.ralsavia.reader.model.issue.PPPage;
import com.ralsavia.reader.model.AppConfig;
import com.ralsavia.reader.model.IssuePart;
import com.ralsavia.reader.model.AdBannerFactory;
import com.ralsavia.reader.model.archive.IssueRepository;
import com.ralsavia.reader.model.issue.IssueHandle;
import com.ralsavia.reader.model.issue.PPAnnotation;
import com.ralsavia.reader.model.notes.Note;
import com.ralsavia.reader.util.AppPaths;
import com.ralsavia.reader.util.CacheWriter;
import com.ralsavia.reader.util.PartListener;
import com.ralsavia.reader.util.parts.PartFileStore;
import com.ralsavia.reader.util.parts.PartLoader;
import com.ralsavia.reader.util.parts.PartStreamCallback;
import com.ralsavia.reader.util.download.ArticleDownloader;
import com.ralsavia.reader.util.download.ContentCacheCallback;
import com.ralsavia.reader.util.debug.Logger;
import com.ralsavia.reader.util.drawable.AssetDrawableLoader;
import com.ralsavia.reader.controller.PageController;
import com.ralsavia.reader.controller.ReaderUiController;
import com.ralsavia.reader.ads.AdBanner;
import com.ralsavia.reader.ads.DefaultAdBanner;
import com.ralsavia.reader.ads.EventDispatcher;
import com.ralsavia.reader.ads.events.ReaderEvent;
import com.ralsavia.reader.ads.events.HandledEvent;
import com.ralsavia.reader.pdf.adapter.PhonePageAdapter;
import com.ralsavia.reader.pdf.adapter.TabletPageAdapter;
import com.ralsavia.reader.pdf.gesture.AnnotationClickListener;
import com.ralsavia.reader.pdf.menu.ArticleMenuProvider;
import com.ralsavia.reader.bookmark.BookmarkStore;
import com.ralsavia.reader.util.ReaderSettings;
import com.ralsavia.reader.ReaderView;
import com.ralsavia.readers.ReaderActivity;
import com.ralsavia.readers.ui.DefaultReaderUi;
import com.ralsavia.readers.ui.ReaderUiListener;
import com.ralsavia.readers.ui.UiEvent;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import junit.framework.Assert;

import org.json.JSONException;
import org.json.JSONObject;

public class PPPdfReaderActivity extends ReaderActivity implements IssueProvider,
    ReaderControls, PageController, PartStreamCallback, PartListener, ReaderUiListener {

    /**
     * Bundle keys shared by onSaveInstanceState and restoreState; each value written by one is
     * read back by the other under the same key.
     */
    private static final String KEY_BUNDLE_PUBLICATION = "publicationId";
    private static final String KEY_BUNDLE_ISSUE = "isseuId";
    private static final String KEY_BUNDLE_PAGE_NUMBER = "pageNumber";
    private static final String KEY_BUNDLE_PURCHASE_REASON = "purchaseReason";
    private static final String KEY_BUNDLE_PREVIEW = "issuePreview";

    /**
     * Set in onCreate and again on every resume, and cleared in onDestroy only while it still
     * points to this activity, so destroying an older instance leaves a newer one in place.
     */
    private static PPPdfReaderActivity instance;

    /**
     * Page-flip and menu buttons; setupButton wires each one only when a drawable exists for its
     * key, and updatePageButtons toggles their visibility while scrolling.
     */
    private ImageView nextButton;
    private ImageView previousButton;
    private ImageView autopilotButton;
    private ImageView menuButton;

    /**
     * Container for the flip buttons; adjustButtonPosition moves it, prepareControls may hide it,
     * and setControlsShown always makes it visible again.
     */
    private View navigationButton;
    private View menuButtons;
    /**
     * Created lazily by getAdapter and replaced on configuration changes and in resetLayout, so
     * the phone or tablet layout follows the current display.
     */
    private BaseAdapter adapter;

    /**
     * Set by openIssue and read then reset by onResume, so the first resume after opening an issue
     * skips readerView.onResumeView.
     */
    private boolean issueLoaded = false;

    /**
     * Names of thumbnails whose download is in flight; getPreviewUri checks it so each name is
     * requested only once, and both download callbacks remove the name again.
     */
    private final List<String> pendingThumbnails = new ArrayList<String>();

    /**
     * These package-visible collaborators are not assigned anywhere in this class; issueLoader
     * loads issues in setIssue, drawableLoader supplies button images and pageTracker records page
     * events.
     */
    IssueHandle issueLoader;
    AssetDrawableLoader drawableLoader;
    PageTracker pageTracker;
    ReaderSettings settings;
    BookmarkStore issueBookmarks;

    /**
     * Built in onCreate; loading state, progress, menus and panels all go through it.
     */
    private ReaderUiController readerController;
    /**
     * Replaced for each newly loaded issue in setIssue; its listener registration is added there
     * and in onResume, and removed in onPartProgress at 100 percent and in onStop.
     */
    private PartLoader partLoader;

    /**
     * Holds a configuration the controller rejected with IllegalStateException in
     * onConfigurationChanged; onResumeFragments applies it and resets it to null.
     */
    private Configuration pendingConfiguration;
    /**
     * False when setIssue finds the issue unavailable in the repository, true once part progress
     * reaches 100; onResume uses it to decide whether to listen for progress again.
     */
    private boolean isIssueReady;
    /**
     * Null until onIssueLoaded runs; methods that dereference it without a check, such as
     * getPageCount, getVersion and getCoverUri, need a loaded issue.
     */
    private PPIssue currentIssue;
    /**
     * The part containing the current page, set by updatePartOnEngine; updateDocument and
     * onPartStream use it to map part pages onto issue pages.
     */
    private IssuePart currentPart;
    /**
     * Filled from the intent in readIntent; returned by getPurchaseReason and written into the
     * saved state.
     */
    private String purchaseReason;

    /**
     * Picks the banner implementation matching the banner URL's scheme in setupAdvertising.
     */
    private final EventDispatcher eventDispatcher = new EventDispatcher();
    /**
     * Starts as a default banner so onStop and onResume can call it even when setupAdvertising
     * never replaced it.
     */
    private AdBanner mAdBanner = new DefaultAdBanner();

    /**
     * Created in setupControls after an issue is loaded; toggleAutopilot, showAnnotation and
     * setNavigationEnabled need setupControls to have run first.
     */
    private AnnotationClickListener autopilotController;

    @Override
    public PPIssue getIssue() {
        return currentIssue;
    }

    /**
     * True only when an issue is loaded and it reports itself as available.
     */
    protected boolean hasMediaLoaded() {

        return currentIssue != null && currentIssue.isAvailable();
    }

    /**
     * Sets the issue to be displayed
     *
     * @param publicationId
     *            the publication name
     * @param issueId
     *            the issue identifier
     * @param pageNumber
     *            the page number
     * @param purchaseReason
     *            the purchase reason
     * @param isPreview
     *            whether the issue is opened as a preview
     * @param isReference
     *            negated and passed on when the issue is loaded
     */
    public void setIssue(final String publicationId, final String issueId, final int pageNumber,
        String purchaseReason, boolean isPreview, boolean isReference) {

        Logger.info("SetIssue - " + publicationId + "/" + issueId + "/" + pageNumber);

        // Loading is switched on first; the same-issue branch hides it right away, and the other
        // branch hides it in onIssueLoaded or onIssueError.
        readerController.setLoading(true);

        // The same publication and issue, compared without case, only scrolls to the requested
        // page instead of loading again.
        if (isCurrentIssue(publicationId, issueId)) {
            readerView.scrollToPage(pageNumber, true);
            hideLoadingProgress();

        } else {

            // Pages of the previous issue are dropped before the new issue is requested.
            readerView.resetPages();
            issueLoader.withSource(publicationId, issueId).withCached(isPreview);
            // The interstitial decision is taken once here and reused both to start the ad
            // activity and to choose the message in onIssueError.
            final boolean showAd =
                ActivityTracker.getInstance().shouldShowInterstitial();

            if (showAd) {
                PPInterstitialAdActivity.start(this, true);
            }

            // An issue that is not yet available marks the activity as not ready, so onResume will
            // listen for part progress.
            if (!ActivityTracker.getInstance().getIssueRepository().isIssueAvailable(
                publicationId, issueId, isPreview)) {
                isIssueReady = false;
            }

            readerController.updateIssue(publicationId, issueId);
            // The part store is emptied and a fresh loader created per issue; registering this
            // activity routes onPartProgress and onPartLoaded here.
            PartFileStore partFileStore = PartFileStore.getInstance();
            partFileStore.clear();
            partLoader = partFileStore.create(getApplication());
            partLoader.addListener(this);

            // Captured for the anonymous callback, which needs the activity to show the error
            // dialog.
            final Activity activity = this;

            // The callback hands the requested page and purchase reason to onIssueLoaded; the
            // option flag is the negation of isReference, so loadIssue passes false and readIntent
            // and restoreState pass true.
            issueLoader.setCallbackOption(new ContentCacheCallback() {

                @Override
                public void onIssueLoaded(PPIssue issue) {

                    // The purchaseReason passed here is the method parameter, not the field.
                    PPPdfReaderActivity.this.onIssueLoaded(issue, pageNumber, purchaseReason);
                }

                @Override
                public void onError(Exception error) {

                    onIssueError(error, showAd, activity);
                }
            }, !isReference);
            // Exceptions thrown directly by load get the same dialog and log as errors reported
            // through the callback.
            try {
                issueLoader.load(null);
            } catch (Exception e) {
                onIssueError(e, showAd, activity);
            }
        }
    }

    /**
     * Sets up the displayed pdf issue to allow users to navigate the pages
     *
     * @param issue
     *            the issue to be displayed
     */
    private void onIssueLoaded(PPIssue issue, int pageNumber, String purchaseReason) {

        // Loading is hidden and the options menu rebuilt because an issue now exists for them to
        // reflect.
        hideLoadingProgress();

        invalidateOptionsMenu();

        // The issue is kept here and also given to ActivityTracker so other components can reach
        // it.
        currentIssue = issue;
        ActivityTracker.getInstance().setCurrentIssue(currentIssue);

        setIssueInfo(currentIssue.getPublicationId(), currentIssue.getIssueId(), pageNumber,
            currentIssue.getIssueName(), currentIssue.getCaption(), currentIssue.isCachedMode());

        // The "pdf" type matches the value returned by getReaderType.
        bindIssue(currentIssue, "pdf");

        currentIssue.setPurchaseReason(purchaseReason);

        readerView.setIssue(issue, pageNumber);

        readerController.setReady();
        readerController.refreshControls();

        // When the repository already holds the issue, controls are shown and the issue UI is
        // loaded now; otherwise only the issue opening is tracked.
        if (ActivityTracker.getInstance().getIssueRepository().isIssueAvailable(
            currentIssue.getPublicationId(), currentIssue.getIssueId(), currentIssue.isCachedMode())) {
            readerController.showControls();
            loadIssueUi();

        } else {
            IssueProvider.trackIssueOpen(issue);
        }

        // The part loader receives the issue only after the view holds it, so part loading works
        // on the issue being shown.
        partLoader.setIssue(issue);

        // Controls, highlights and notes are set up last because each of them reads currentIssue.
        setupControls();
        applyHighlights();
        applyHotspots();
    }

    /**
     * Displays any issue load errors to users
     */
    private void onIssueError(Exception error, final boolean showAd, Activity activity) {

        hideLoadingProgress();

        // With an interstitial due the generic loading error is shown, otherwise the offline
        // variant; the dialog's button uses the exit label.
        AppPaths.showDialog(activity, showAd ?
            R.string.reader_loadingError : R.string.reader_loadingErrorWhileOffline, R.string.sp_exit);
        Log.e("Folio", "PPPdfReaderActivity.issueLoad: onIssueError - "
            + (error != null ? error.getMessage() : "Unknown error"));
    }

    private boolean isCurrentIssue(String publicationId, String issueId) {

        // Returns false while no issue is loaded; once one is, publicationId and issueId must be
        // non-null since equalsIgnoreCase is called on them.
        return currentIssue != null && publicationId.equalsIgnoreCase(currentIssue.getPublicationId()) &&
            issueId.equalsIgnoreCase(currentIssue.getIssueId());
    }

    /**
     * Applies existing highlights in the registry to pages of the current issue
     */
    private void applyHighlights() {

        // Stored highlight keys are zero-based page indexes as strings, and adding one gives the
        // one-based page number getPage expects: key "0" puts its rectangles on page 1. A
        // non-numeric key throws NumberFormatException.
        for (Map.Entry<String, ArrayList<Rect>> entry : ActivityTracker.getInstance().getHighlightRepository().getHighlights(
            currentIssue.getPublicationId(), currentIssue.getIssueId()).getHighlights().entrySet()) {

            for (Rect rect : entry.getValue()) {

                currentIssue.getPage(Integer.parseInt(entry.getKey()) + 1).addHighlight(rect);
            }
        }
    }

    /**
     * Applies existing hotspots in the registry to pages of the current issue
     */
    private void applyHotspots() {

        // Notes use the same zero-based string keys as highlights; key "4" adds each note's bounds
        // and text to page 5.
        for (Map.Entry<String, ArrayList<Note>> entry : ActivityTracker.getInstance().getHotspotRepository().getHotspots(
            currentIssue.getPublicationId(), currentIssue.getIssueId()).getNotes().entrySet()) {

            for (Note note : entry.getValue()) {

                currentIssue.getPage(Integer.parseInt(entry.getKey()) + 1)
                    .addNote(note.getBounds(), note.getText());
            }
        }
    }

    @Override
    public void clearSelection() {

        readerView.clearSelection();
    }

    /**
     * Sets up next/previous buttons
     */
    private void setupControls() {

        // Each page-flip handler stops any running controller animation first so the scroll starts
        // from a settled state.
        setupButton(nextButton, "ui-page-flip-button-next", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (readerController.isAnimating()) {
                    readerController.stopAnimation();
                }

                int pageNumber = getCurrentPageNumber();
                // In double-page mode the step is two pages, except one page when the current page
                // equals getPageCount() - 1; with 20 pages, page 4 goes to 6 and page 19 goes to
                // 20.
                int offset = (readerView.isDoublePage() && pageNumber != getPageCount() - 1) ? 2 : 1;
                readerView.scrollToPage(pageNumber + offset, true);
                // The flag defaults to "true"; when an interstitial is due the controls are
                // hidden, and the chrome is shown in every case.
                if (AppConfig.getInstance().getFlag("advertising-interstitial-fullpage-enable-pdf", "true") &&
                    shouldShowInterstitial()) {
                    setControlsShown(false);
                }
                setChromeVisible(true);
            }
        });

        setupButton(previousButton, "ui-page-flip-button-previous", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (readerController.isAnimating()) {
                    readerController.stopAnimation();
                }
                int pageNumber = getCurrentPageNumber();
                // In double-page mode the step back is two pages, except one from page 2; page 6
                // goes to 4 and page 2 goes to 1.
                int offset = (readerView.isDoublePage() && pageNumber != 2) ? 2 : 1;
                readerView.scrollToPage(pageNumber - offset, true);
                // Unlike the next handler, this flag also decides whether the chrome is hidden.
                if (AppConfig.getInstance().getFlag("advertising-interstitial-fullpage-enable-pdf", "true")) {
                    if (shouldShowInterstitial()) {
                        setControlsShown(true);
                    }
                    setChromeVisible(false);
                }
            }
        });

        setupButton(menuButton, "ui-page-flip-button-menu", new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                showMenu();
            }
        });

        // The autopilot listener is always created, but its button is wired only when
        // "article-autopilot" is enabled.
        final PointF screenCenter = getScreenCenter();

        autopilotController = new AnnotationClickListener(screenCenter, readerView, currentIssue);

        if (AppConfig.getInstance().isEnabled("article-autopilot")) {
            setupButton(autopilotButton, "ui-page-flip-button-autopilot", autopilotController);
        }

        // One-shot layout listeners: button heights are known only after layout, so positioning
        // waits for it and then unregisters, using removeOnGlobalLayoutListener from Jelly Bean on
        // and the older name before.
        navigationButton.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        navigationButton.getViewTreeObserver()
                            .removeOnGlobalLayoutListener(this);
                    } else {
                        navigationButton.getViewTreeObserver()
                            .removeGlobalOnLayoutListener(this);
                    }
                    adjustButtonPosition(navigationButton, getResources().getConfiguration().orientation);
                }
            });

        // Same one-shot positioning for the menu button container.
        menuButtons.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        menuButtons.getViewTreeObserver()
                            .removeOnGlobalLayoutListener(this);
                    } else {
                        menuButtons.getViewTreeObserver()
                            .removeGlobalOnLayoutListener(this);
                    }
                    adjustButtonPosition(menuButtons, getResources().getConfiguration().orientation);
                }
            });
    }

    /**
     * Shows a button with its configured drawable and click handling, if a drawable exists for the key
     */
    private void setupButton(ImageView button, String key, View.OnClickListener listener) {

        Drawable drawable = drawableLoader.loadDrawable(key, -1);

        // Without a drawable the button is left untouched, keeping whatever visibility and
        // listener it already had.
        if (drawable != null) {
            button.setImageDrawable(drawable);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(listener);
        }
    }

    @Override
    public void prepareControls() {

        // The flag defaults to "false", so the navigation buttons are hidden unless the
        // configuration enables them; this runs before the base class prepares its controls.
        if (!AppConfig.getInstance().getFlag(
            "advertising-interstitial-fullpage-show-flipbuttons", "false")) {

            navigationButton.setVisibility(View.INVISIBLE);
        }

        super.prepareControls();
    }

    @Override
    public void setControlsShown(boolean showControls) {

        // The navigation buttons become visible whatever showControls says.
        navigationButton.setVisibility(View.VISIBLE);
        super.setControlsShown(showControls);
    }

    /**
     * Updates the progress bar status
     */
    @Override
    public void updateProgressBar() {

        // Page numbers are one-based; for zero or less nothing is updated.
        int pageNumber = readerView.getPageNumber();

        if (pageNumber > 0) {

            boolean loading = false;
            ProgressBar progressBar = (ProgressBar) findViewById(R.id.reader_activity_progress_bar);
            // In portrait one page view at child pageNumber - 1 is checked; in landscape the two
            // children at pageNumber - 1 and pageNumber, and either unrendered one counts as
            // loading. If either child is not a PdfPageView, loading stays false.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                PdfPageView pageView = (PdfPageView) readerView.getChildAt(pageNumber - 1);
                loading = pageView != null && !pageView.isRendered();
            } else {
                View pageLeft = readerView.getChildAt(pageNumber - 1);
                View pageRight =
                    readerView.getChildAt(pageNumber);
                if (pageLeft instanceof PdfPageView &&
                    pageRight instanceof PdfPageView) {
                    boolean rl = !((PdfPageView) pageLeft).isRendered();
                    boolean rr = !((PdfPageView) pageRight).isRendered();
                    loading = rl || rr;
                }
            }

            int progressVisible = loading ? View.VISIBLE : View.GONE;

            if (progressBar != null) {
                progressBar.setVisibility(progressVisible);
            }

            // Centers the bar and raises it by 60 pixels in portrait or 20 in landscape; on a 1080
            // x 1920 portrait display with a 100 x 100 bar the margins are left 490 and top 1920/2
            // - 50 - 60 = 850.
            RelativeLayout.LayoutParams progressParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            Display display = getWindowManager().getDefaultDisplay();
            int displayWidth = display.getWidth();
            int displayHeight = display.getHeight();

            int offset = 0;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                offset = 60;
            } else {
                offset = 20;
            }

            progressParams.setMargins(displayWidth / 2 - progressBar.getWidth() / 2,
                displayHeight / 2 - progressBar.getHeight() / 2 - offset, 0, 0);
            progressBar.setLayoutParams(progressParams);
        }
    }

    /**
     * Displays a page defined by pageNumber
     *
     * @param pageNumber
     *            the page to be displayed
     * @param delay
     *            passed on to the reader view
     */
    public void showPage(final int pageNumber, boolean delay) {

        // Loading is switched on before the scroll so the indicator shows while the page is
        // brought in.
        readerController.setLoading(true);
        readerView.scrollToPage(pageNumber, delay);
    }

    /**
     * @return the issue's publication identifier
     */
    @Override
    public String getPublicationId() {
        return currentIssue != null ? currentIssue.getPublicationId() : null;
    }

    /**
     * @return the issue's title
     */
    @Override
    public String getIssueName() {
        return currentIssue != null ? currentIssue.getIssueName() : null;
    }

    /**
     * @return advertising banners for the current issue
     */
    @Override
    public List<AdBannerFactory> getBanners() {

        // With no issue an empty list is returned instead of null, so callers can iterate
        // directly.
        return currentIssue != null ? currentIssue.getBanners() : new ArrayList<AdBannerFactory>();
    }

    @Override
    public String getVersion() {

        // Requires a loaded issue.
        return currentIssue.getVersion();
    }

    @Override
    public String getPageName(final int position) {

        // Every position gets the issue caption, or an empty string without an issue.
        return currentIssue != null ? currentIssue.getCaption() : "";
    }

    @Override
    public String getPageGroupId(int indexOffset) {

        // The publication identifier is used as the group for every offset.
        return getPublicationId();
    }

    @Override
    public String getPageLabel(final int position) {

        // Positions are zero-based, so position 0 gets the page label followed by 1.
        return getString(R.string.sp_page) + " " + (position + 1);
    }

    @Override
    public String getPageSubtitle(final int position) {

        return "";
    }

    @Override
    public int getPageCount() {

        // Requires a loaded issue; getPageTotal is the variant that returns 0 without one.
        return currentIssue.getPageCount();
    }

    /**
     * @see PageController#getPage(int)
     */
    @Override
    public Object getPage(int index) {

        // The zero-based index becomes a one-based page number; in page-order mode it is capped at
        // the count of saved pages, so with 5 saved pages index 7 gives page 8, capped to 5.
        int pageNumber = index + 1;
        if (usesPageOrder() && pageNumber > currentIssue.getSavePages().size()) {
            pageNumber = currentIssue.getSavePages().size();
        }
        return currentIssue.getPage(pageNumber);
    }

    /**
     * @see PageController#getThumbnail(int)
     */
    @Override
    public Uri getThumbnail(int index) {

        // In page-order mode the index looks up the page number in the saved page list, otherwise
        // it is index + 1; with saved pages [3, 7, 9], index 1 gives page 7.
        int pageNumber;

        if (usesPageOrder()) {
            pageNumber = currentIssue.getSavePages().get(index);
        } else {
            pageNumber = index + 1;
        }

        Uri uri;

        // A local preview file wins; otherwise the result comes from getPreviewUri at 70 x 70 and
        // is null while that thumbnail is still downloading.
        File previewFile = getPreviewFile(pageNumber);
        if (previewFile.exists()) {

            uri = Uri.fromFile(previewFile);

        } else {

            getFallbackUri(pageNumber);
            uri = getPreviewUri(pageNumber, 70, 70);
        }

        return uri;
    }

    private File getPreviewFile(final int pageNumber) {

        // Returned unchanged when building the path throws NullPointerException, for example when
        // no issue is loaded.
        File file = new File("");
        try {
            // The path is the issue's download directory plus "thumbs" and a three-digit page
            // file, so page 7 ends in "thumbs/007.jpg".
            String filePath = ArticleDownloader.getInstance().getDirectory(currentIssue)
                + "thumbs" + String.format("/%03d.jpg", pageNumber);
            file = new File(filePath);
        } catch (NullPointerException npex) {
            Logger.info(String
                .format("PPPdfReaderActivity.getPreviewFileForPage - no preview available for page %d", pageNumber));
        }
        return file;
    }

    private Uri getPreviewUri(final int pageNumber, int width, int height) {

        final PartFileStore partFileStore = PartFileStore.getInstance();
        final ArticleDownloader imageCache = ArticleDownloader.getInstance();
        // The cache name combines publication, issue, render key, page and size, so each size of a
        // page is cached and downloaded separately.
        final String name = partFileStore.getName(getPublicationId(), currentIssueId(), getRenderKey(), pageNumber,
            width, height, null);
        final File file = imageCache.getCachedFile(name, currentIssue);
        final Uri uri;

        // A cached file is returned at once; otherwise null is returned and a download may start
        // in the background.
        if (file != null && file.exists()) {

            uri = Uri.fromFile(file);

        } else {

            uri = null;
            // Only the first request for a name starts a download; later calls return null until
            // it finishes.
            if (!pendingThumbnails.contains(name)) {

                pendingThumbnails.add(name);

                imageCache.download(name, new ContentCacheCallback() {

                        @Override
                        public void onFileReady(String key, File data) {

                            // Success clears the pending name and refreshes the controls so
                            // adapters ask again and find the cached file.
                            pendingThumbnails.remove(name);
                            readerController.refreshControls();
                        }

                        @Override
                        public void onFailure(String key, Exception exception) {

                            // Failure only clears the pending name, so a later call tries the
                            // download again.
                            pendingThumbnails.remove(name);
                        }
                    });
            }
        }

        return uri;
    }

    /**
     * @see PageController#getThumbnailOrFallback(int)
     */
    @Override
    public Uri getThumbnailOrFallback(int index) {

        // Same index-to-page mapping as getThumbnail: saved page list in page-order mode,
        // otherwise index + 1.
        int pageNumber;
        if (usesPageOrder()) {
            pageNumber = currentIssue.getSavePages().get(index);
        } else {
            pageNumber = index + 1;
        }

        Uri uri;

        File previewFile = getPreviewFile(pageNumber);
        if (previewFile.exists()) {

            uri = Uri.fromFile(previewFile);

        } else {

            // Without a local preview the page-proportioned fallback from getFallbackUri is used.
            uri = getFallbackUri(pageNumber);
        }

        return uri;
    }

    private Uri getFallbackUri(final int pageNumber) {

        // Uri.EMPTY is returned while no issue is loaded.
        Uri fallbackUri = Uri.EMPTY;

        if (currentIssue != null) {
            // The base size is 125 by 166 before scaling to the page's aspect ratio.
            int[] dimensions =
                computeThumbnailSize(125, 166,
                    currentIssue.getPage(pageNumber));
            fallbackUri = getPreviewUri(pageNumber, dimensions[1], dimensions[0]);
        }

        return fallbackUri;
    }

    /**
     * Scales one side of the given size to the page's aspect ratio; returns zeros when there is no page
     */
    private int[] computeThumbnailSize(int maxWidth, int maxHeight, final PPPage currentPage) {

        int[] dimensions = new int[2];

        if (currentPage != null) {

            Rect bounds = currentPage.getBounds();
            int pageWidth = bounds.width();
            int pageHeight = bounds.height();

            // A landscape page keeps maxHeight and widens to its aspect ratio, so an 800 x 600
            // page gives 166 / 600 * 800 = 221 after truncation; otherwise maxWidth stays and
            // height follows, so a 600 x 800 page gives 800 * 125 / 600 = 166.
            if (pageWidth > pageHeight) {
                maxWidth = (int) ((float) maxHeight / pageHeight * pageWidth);
            } else {
                maxHeight = (int) (pageHeight * ((float) maxWidth / pageWidth));
            }

            // Index 0 holds the width and index 1 the height; both stay 0 when there is no page.
            dimensions[0] = maxWidth;
            dimensions[1] = maxHeight;
        }

        return dimensions;
    }

    @Override
    public int toPageIndex(int position) {

        // Positions and page indexes are the same in this reader.
        return position;
    }

    @Override
    public int getPageTotal() {

        // Returns 0 without an issue, so adapters can ask before loading finishes.
        return currentIssue != null ? currentIssue.getPageCount() : 0;
    }

    @Override
    public Object getPageAt(int index) {

        // Converts the zero-based index to a page number without the page-order cap that getPage
        // applies.
        return currentIssue.getPage(index + 1);
    }

    @Override
    public Uri getThumbnailUri(int position) {

        // The thumbnail getters below delegate to the page-controller methods above.
        return getThumbnail(position);
    }

    @Override
    public String getThumbnailName(int position) {

        return getPageName(position);
    }

    @Override
    public String getThumbnailLabel(int position) {

        return getPageLabel(position);
    }

    /**
     * @return the issue's identifier
     */
    @Override
    public String currentIssueId() {

        return currentIssue != null ? currentIssue.getIssueId() : null;
    }

    public String getRenderKey() {

        // Without an issue the literal text "null" is returned, and it becomes part of thumbnail
        // cache names.
        return currentIssue != null ? currentIssue.getVersionDate() : "null";
    }

    /**
     * @return <code>true</code> if an ordered collection of pages should be used
     */
    @Override
    public boolean usesPageOrder() {

        // Page-order mode follows the issue's cached mode and is off without an issue.
        return currentIssue != null ? currentIssue.isCachedMode() : false;
    }

    /**
     * @return the subtitle of the current issue
     */
    @Override
    public String getIssueTitle() {

        return currentIssue != null ? currentIssue.getCaption() : null;
    }

    /**
     * @return the URI of the issue's cover image
     */
    @Override
    public Uri getCoverUri() {

        // Requires a loaded issue, as does getIssueThumbnailUri.
        return currentIssue.getGalleryUri();
    }

    /**
     * @return the URI of the issue's thumbnail image
     */
    @Override
    public Uri getIssueThumbnailUri() {

        return AppPaths.toUri(currentIssue.getThumbnailPath());
    }

    protected void clearIssue() {

        // Both methods drop the issue and detach this activity's part through setPartFor, so
        // partLoader must already exist.
        currentIssue = null;
        partLoader.setPartFor(this, null);
    }

    protected void onIssueClosed() {

        currentIssue = null;
        partLoader.setPartFor(this, null);
    }

    protected boolean isIssueChanged(String publicationId, String issueId, boolean isLocked) {

        // True only when the same issue is loaded and its cached mode differs from isLocked.
        return isCurrentIssue(publicationId, issueId) && isLocked != currentIssue.isCachedMode();
    }

    public void loadIssue(final String publicationId,
        final String issueId, final int pageNumber,
        final String purchaseReason, boolean isPreview) {
        // Passes isReference as true, which setIssue negates for the loader's callback option.
        openIssue(publicationId, issueId, pageNumber, purchaseReason, isPreview, true);
    }

    @Override
    public ReaderUiController getUiController() {
        return readerController;
    }

    @Override
    public PageController getPageController() {
        return this;
    }

    @Override
    public BaseAdapter getAdapter() {
        // Created on first request for the current display type and reused until a layout or
        // configuration change replaces it.
        if (adapter == null) {
            adapter = createAdapter(AppPaths.getDisplayType(this));
        }
        return adapter;
    }

    @Override
    public int getCurrentPageNumber() {
        // Returns -1 while the view does not exist yet.
        return readerView != null ? readerView.getPageNumber() : -1;
    }

    // ////////////////////////////////////
    // Activity lifecycle
    // ///////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The engine is created before injection and the menu builder after it; the content view
        // is chosen next.
        instance = this;
        documentEngine = DocumentEngineFactory.create(this);
        PdfInjectors.inject(this);
        menuBuilder = new ArticleMenuProvider("reader-menu", null);

        final ToolbarPosition toolbarPosition = getToolbarPosition("pdf");

        // A fixed top toolbar uses the plain layout, every other position the overlay layout.
        if (toolbarPosition == ToolbarPosition.TOPFIXED) {
            setContentView(R.layout.reader_activity);
        } else {
            setContentView(R.layout.reader_activity_overlay);
        }

        // View lookups must follow setContentView, since before it the views do not exist.
        readerView = (PPReaderView) findViewById(R.id.reader_view);
        // This activity is passed three times as the UI controller's collaborators.
        readerController =
            new DefaultReaderUi(ReaderUiController.ReaderType.TYPE_PDF, toolbarPosition,
                this, this, this, uiRegistry);
        navigationButton = findViewById(R.id.issue_navigation_button);
        menuButtons = findViewById(R.id.issue_menu_buttons);

        nextButton = (ImageView) findViewById(R.id.ui_page_flip_button_next);
        previousButton = (ImageView) findViewById(R.id.ui_page_flip_button_prev);
        autopilotButton = (ImageView) findViewById(R.id.ui_page_flip_button_autopilot);
        menuButton = (ImageView) findViewById(R.id.ui_page_flip_button_menu);

        // Saved state takes precedence over the intent, so a recreated activity reopens at the
        // saved page instead of the launch page.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else {
            readIntent(getIntent());
        }
    }

    @Override
    protected String getPageTitle() {

        String pageTitle;
        int index = getPageIndex();
        // getPageIndex is zero-based: the first page or any portrait page gives a single number, a
        // zoomed landscape spread gives the page under the screen center, and otherwise a pair, so
        // index 4 gives "5-6".
        if (index == 0 ||
            getResources().getConfiguration().orientation ==
            Configuration.ORIENTATION_PORTRAIT) {

            pageTitle = String.valueOf(index + 1);

        } else {

            if (readerView.isZoomed()) {

                final PointF screenCenter = getScreenCenter();
                pageTitle = String.valueOf(readerView.getPageForPoint(screenCenter));

            } else {

                pageTitle = String.valueOf(index + 1) + "-" +
                    String.valueOf(index + 2);
            }
        }
        return pageTitle;
    }

    /**
     * Returns the center of the screen
     *
     * @return the screen center
     */
    public PointF getScreenCenter() {

        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
            .getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Integer division happens before the PointF is built, so a 1080 x 1920 screen gives (540,
        // 960) and odd sizes round down.
        return new PointF(metrics.widthPixels / 2, metrics.heightPixels / 2);
    }

    /**
     * Extracts and stores the information passed within the intent such as publicationId, issueId and pageNumber
     */
    private void readIntent(Intent intent) {
        String publicationId = intent.getStringExtra("READER_INTENT_PUBLICATION_ID");
        String issueId = intent.getStringExtra("READER_INTENT_ISSUE_ID");
        // The page number defaults to 0 when the extra is missing.
        Integer pageNumber = intent.getIntExtra("READER_INTENT_PAGE_NUMBER", 0);
        // Kept in the field so getPurchaseReason and onSaveInstanceState can use it.
        purchaseReason = intent.getStringExtra("READER_INTENT_PURCHASE_REASON");
        final boolean isPreview = intent.getBooleanExtra("READER_INTENT_ISSUE_PREVIEW", false);

        openIssue(publicationId, issueId, pageNumber, purchaseReason, isPreview, false);
    }

    /**
     * Restores the instance state
     *
     * @param savedInstanceState
     *            the activity bundle
     */
    private void restoreState(Bundle savedInstanceState) {

        String publicationId = savedInstanceState.getString(KEY_BUNDLE_PUBLICATION);
        String issueId = savedInstanceState.getString(KEY_BUNDLE_ISSUE);
        // An absent page key reads back as 0.
        int pageNumber = savedInstanceState.getInt(KEY_BUNDLE_PAGE_NUMBER);
        String purchaseReason = savedInstanceState.getString(KEY_BUNDLE_PURCHASE_REASON);
        boolean isPreview = savedInstanceState.getBoolean(KEY_BUNDLE_PREVIEW);
        openIssue(publicationId, issueId, pageNumber, purchaseReason, isPreview, false);
    }

    /**
     * Loads the issue identified by publicationId and issueId. Without both identifiers the last opened issue is
     * read from the stored reader info, otherwise the given issue is stored as the last opened one.
     */
    private void openIssue(String publicationId, String issueId, Integer pageNumber,
        String purchaseReason, boolean isPreview, boolean isReference) {

        // The banner is set up before loading, and only when an interstitial is due.
        if (ActivityTracker.getInstance().shouldShowInterstitial()) {
            setupAdvertising();
        }

        Logger.debug("- @" + Integer.toHexString(hashCode()) + ", " + publicationId + "/" + issueId + "/" + pageNumber);

        // With both identifiers missing, the last opened issue is read from "infoReader.json" in
        // the "Reader" cache folder using the intent extra names as keys. A parse failure is only
        // printed, leaving the identifiers null and the page as passed in.
        if (publicationId == null && issueId == null) {
            CacheWriter cw = new CacheWriter(ActivityTracker.getInstance().getApplicationContext());
            String pathJson = cw.getFile("Reader", "infoReader.json").getAbsolutePath();
            String content = AppPaths.readText(pathJson);

            try {
                JSONObject contentJson = new JSONObject(content);
                publicationId = contentJson.getString("READER_INTENT_PUBLICATION_ID");
                issueId = contentJson.getString("READER_INTENT_ISSUE_ID");
                pageNumber = contentJson.getInt("READER_INTENT_PAGE_NUMBER");
            } catch (JSONException jx) {
                jx.printStackTrace();
            }

        } else {

            // Otherwise the identifiers and page are written on a background thread; the page
            // travels as a string and is parsed back to an int before writing.
            new AsyncTask<String, Void, Void>() {
                @Override
                protected Void doInBackground(String... publicationInfo) {
                    JSONObject saveJSON = new JSONObject();
                    try {
                        CacheWriter cw = new CacheWriter(ActivityTracker.getInstance().getApplicationContext());
                        saveJSON.put("READER_INTENT_PUBLICATION_ID", publicationInfo[0]);
                        saveJSON.put("READER_INTENT_ISSUE_ID", publicationInfo[1]);
                        saveJSON.put("READER_INTENT_PAGE_NUMBER",
                            Integer.parseInt(publicationInfo[2]));
                        cw.write(saveJSON.toString(), "Reader", "infoReader.json");
                    } catch (JSONException jx) {
                        jx.printStackTrace();
                    }
                    return null;
                }
            }.execute(publicationId, issueId, pageNumber.toString());
        }

        // The issue is loaded in both branches, and issueLoaded tells the next onResume to skip
        // readerView.onResumeView.
        setIssue(publicationId, issueId, pageNumber, purchaseReason, isPreview, isReference);
        issueLoaded = true;
    }

    /**
     * Displays and refreshes the advertising banner
     */
    private void setupAdvertising() {

        AppConfig config = AppConfig.getInstance();
        // Fails with an assertion error when no configuration exists.
        Assert.assertNotNull(config);

        // check banner url in params file
        String bannerUrl = config.getString("advertising-banner-url");

        // Without a banner URL no banner is shown and mAdBanner stays the default.
        if (bannerUrl != null) {

            int width = 0, height = 0, refresh = 0, interval = 0, margin =
                0, refreshVMargin = 0;
            String layerBackgroundColor = "";

            // Width, height and refresh are required URL parameters; interval defaults to 0,
            // padding to 5, vertical background padding to 0, and a colour gets a "#" prefix. A
            // parse failure is logged and values assigned before it are kept, so a non-numeric
            // height leaves 0 and no banner.
            try {
                width = Integer.parseInt(AppPaths.getParam(bannerUrl, "width"));
                height = Integer.parseInt(AppPaths.getParam(bannerUrl, "height"));
                refresh = Integer.parseInt(AppPaths.getParam(bannerUrl, "refresh"));

                interval =
                    AppPaths.getParam(bannerUrl, "interval") == null ?
                        0 : Integer.parseInt(AppPaths.getParam(bannerUrl, "interval"));
                margin =
                    AppPaths.getParam(bannerUrl, "padding") == null ?
                        5 : Integer.parseInt(AppPaths.getParam(bannerUrl, "padding"));

                layerBackgroundColor =
                    AppPaths.getParam(bannerUrl, "backgroundcolor") == null ? "" :
                        String.format("#%s", AppPaths.getParam(bannerUrl, "backgroundcolor"));
                refreshVMargin =
                    AppPaths.getParam(bannerUrl, "backgroundverticalpadding") == null ?
                        0 : Integer.parseInt(AppPaths.getParam(bannerUrl, "backgroundverticalpadding"));

            } catch (Exception e) {
                Log.e("Folio", "PPPdfReaderActivity.setupAdvertising() - error in banner url params: ", e);
            }

            // A banner is shown only with a positive width and height.
            if (width > 0 && height > 0) {

                String scheme = Uri.parse(bannerUrl).getScheme();
                RelativeLayout root = (RelativeLayout) findViewById(R.id.reader_root);
                // The banner implementation is chosen by the URL scheme.
                mAdBanner = eventDispatcher.forScheme(scheme);

                // The banner is attached to the reader root layout with the parsed size, padding,
                // refresh, interval and colour.
                mAdBanner.show(this, root, bannerUrl, width, height, margin, 5, refresh, interval,
                    layerBackgroundColor, refreshVMargin);

                // notify the pdfview how much the advertising banner is occupying
                readerView.setBottomBannerHeight(margin * 2 + height);
            }
        }
    }

    @Override
    protected void onPause() {

        super.onPause();
        if (readerView != null) {
            // The view may not exist yet, so it is only paused when present.
            readerView.onPaused();
        }
    }

    @Override
    protected void onStop() {

        // Ad banner, tracker registration, part listener and all part streams are stopped before
        // the last page is saved.
        mAdBanner.onStop(this);
        ActivityTracker.unregister(this);
        partLoader.removeListener(this);
        PartFileStore.getInstance().stopAll();

        if (currentIssue != null) {

            final String pubName = currentIssue.getPublicationId();
            final String issueName = currentIssue.getIssueId();
            // The last read page is stored as -1 when the view does not exist.
            final int pageIndex = readerView != null ? readerView.getPageNumber() : -1;
            new com.ralsavia.reader.util.PageNumberResolver().setLastReadPage(issueName, pubName, pageIndex);

            Log.v("Folio", "PPPdfReaderActivity.onPause - @" + Integer.toHexString(hashCode()) + ", " + pubName + "/" +
                issueName + "/" + pageIndex);
        }

        PageTimer.stop();

        // Pending part data is flushed before the base class stops.
        PartFileStore.getInstance().flush();

        super.onStop();
    }

    @Override
    protected void onResume() {

        // Mirrors onStop: the banner resumes, the activity registers again and becomes the static
        // instance.
        mAdBanner.onResume(this);
        ActivityTracker.register(this);
        instance = this;

        // The first resume after openIssue skips onResumeView; later resumes restore the view.
        if (!issueLoaded && readerView != null) {
            readerView.onResumeView();
        }
        issueLoaded = false;

        Logger.debug("- @" + Integer.toHexString(hashCode()) + ", " + getPublicationId() +
            "/" + currentIssueId() + "/" + getCurrentPageNumber());

        IssueRepository repository = ActivityTracker.getInstance().getIssueRepository();

        // Cached means an issue is loaded and the repository holds it in its current mode.
        boolean isIssueCached = currentIssue != null &&
            repository.isIssueAvailable(currentIssue.getPublicationId(),
                currentIssue.getIssueId(), currentIssue.isCachedMode());

        // A not-ready, uncached issue listens for part progress; a cached one is bound again, its
        // UI loaded, and 100 percent progress reported, which removes the listener and marks it
        // ready.
        if (!isIssueReady && !isIssueCached) {
            partLoader.addListener(this);
        } else if (currentIssue != null && isIssueCached) {
            bindIssue(currentIssue, "pdf");
            loadIssueUi();
            onPartProgress(100, 0.0F, 0.0F);
        }

        // The UI is not refreshed while the controller is animating.
        if (!readerController.isAnimating()) {
            refreshUi();
        }

        if (readerView != null) {
            // Drawing resumes before the base class finishes resuming.
            readerView.onResumeDraw();
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {

        // The UI controller gets the back press first, and only an unconsumed press reaches the
        // base class.
        if (!readerController.consumeBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {

        // Pending part data is flushed before the current issue's parts are discarded, then the
        // tracker is cleared, the view destroyed and the engine closed.
        PartFileStore.getInstance().flush();
        PartFileStore.getInstance().discard(currentIssue);
        ActivityTracker.clear();

        if (readerView != null) {
            readerView.onDestroyView();
        }
        documentEngine.close();
        super.onDestroy();
        // The static instance is cleared only if it still refers to this activity.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        int pageNumber = getCurrentPageNumber();
        // For locked issues, the last page is saved one page earlier. restoreState reads the value
        // back as a page number. Example: 20 pages at page 20 stores 19.
        if (currentIssue != null && currentIssue.isCachedMode() &&
            pageNumber >= currentIssue.getPageCount()) {
            pageNumber--;
        }
        outState.putInt(KEY_BUNDLE_PAGE_NUMBER, pageNumber);
        outState.putString(KEY_BUNDLE_PUBLICATION, getPublicationId());
        outState.putString(KEY_BUNDLE_ISSUE, currentIssueId());
        outState.putString(KEY_BUNDLE_PURCHASE_REASON, purchaseReason);
        // The preview flag is saved as the issue's cached mode and comes back as isPreview in
        // restoreState.
        outState.putBoolean(KEY_BUNDLE_PREVIEW, currentIssue != null && currentIssue.isCachedMode());

        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean result = true;
        switch (keyCode) {
        default:
            // Back while zoomed resets the zoom to 1.0 with a 200 duration and consumes the key;
            // any other key goes to the base class.
            if (keyCode == KeyEvent.KEYCODE_BACK && readerView != null &&
                readerView.isZoomed()) {
                readerView.zoomTo(1.0F, true, 200);
            } else {
                result = super.onKeyDown(keyCode, event);
            }
            break;
        }
        return result;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        // Both button containers are repositioned for the new orientation.
        adjustButtonPosition(navigationButton, newConfig.orientation);
        adjustButtonPosition(menuButtons, newConfig.orientation);

        if (readerView != null) {
            int page = readerView.getPageNumber();

            // With a page shown, the view snaps to it after relayout, resets zoom without
            // animation, and a new adapter is built for the new display type.
            if (page > 0) {
                readerView.setSnapToPageOnLayoutChanged(page);
                readerView.zoomTo(1.0F, false, 1);
                readerView.requestLayout();

                adapter = createAdapter(AppPaths.getDisplayType(this));
            }
        }

        // The controller may throw IllegalStateException here; the configuration is then kept for
        // onResumeFragments.
        try {
            readerController.configChanged(newConfig);
        } catch (IllegalStateException e) {
            pendingConfiguration = newConfig;
            e.printStackTrace();
        }
    }

    /**
     * Adjusts button position based on orientation
     *
     * @param button
     *            the button
     * @param orientation
     *            the orientation to check for
     */
    private void adjustButtonPosition(View button, int orientation) {

        // A positive setting is a percentage of display height: 50 on a 1920-pixel display gives
        // 960, minus half the next button's height, say 50, giving 910; the bottom margin is then
        // 1920 minus 910 minus this button's height.
        int position = AppConfig.getInstance().getInt("ui-reader-page-flip-buttons-position");
        if (position > 0) {
            Display display = getWindowManager().getDefaultDisplay();
            int displayHeight;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                Point size = new Point();
                display.getSize(size);
                displayHeight = size.y;
            } else {
                displayHeight = display.getHeight();
            }
            int buttonY = (position * displayHeight) / 100;
            // The next button's height centers every container, including the menu buttons.
            buttonY -= findViewById(R.id.ui_page_flip_button_next).getHeight() / 2;
            int marginBottom = displayHeight - (buttonY + button.getHeight());

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button.getLayoutParams();
            params.bottomMargin = marginBottom;
            button.setLayoutParams(params);
        } else {
            // Without a setting the current bottom margin moves by 20 dp, up in portrait and down
            // in landscape; the shift adds to the existing margin on each call.
            int offset = ActivityTracker.dpToPx(20);
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                offset = -offset;
            }

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button.getLayoutParams();
            params.bottomMargin = offset + params.bottomMargin;
            button.setLayoutParams(params);
        }
    }

    /**
     * Creates the page adapter for the given display type
     */
    private BaseAdapter createAdapter(ActivityTracker.DisplayType displayType) {
        // The screen height is only passed to the tablet adapter.
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();

        return displayType == ActivityTracker.DisplayType.DISPLAY_PHONE ?
            new PhonePageAdapter(this, this) :
            new TabletPageAdapter(this, this, screenHeight);
    }

    @Override
    public void goToPage(int item, boolean delay) {

        // The zero-based item becomes a one-based page and is always scrolled without delay; the
        // delay flag only sets the loading state afterwards.
        showPage(item + 1, false);
        readerController.setLoading(delay);
    }

    @Override
    protected void onResumeFragments() {

        super.onResumeFragments();

        // Applies a configuration change the controller rejected earlier, once fragments can take
        // it.
        if (pendingConfiguration != null) {
            readerController.configChanged(pendingConfiguration);
            pendingConfiguration = null;
        }
    }

    @Override
    public int getPageIndex() {

        // Zero-based, so it is -2 while the view does not exist.
        return getCurrentPageNumber() - 1;
    }

    /**
     * No UI events are acted on here.
     */
    @Override
    public void onUiEvent(UiEvent event) {

    }

    @Override
    public void resetLayout() {

        // Nothing is reset while no issue is loaded.
        if (currentIssue != null) {

            readerController.resetLayout();
            adapter = createAdapter(AppPaths.getDisplayType(this));
        }
    }

    @Override
    public void onCloseRequested() {

        String userId = ActivityTracker.getInstance().getUserId();
        // Requires a loaded issue; its size is multiplied by 1024 as a long and cast to int before
        // the close is tracked, and the part is detached before finishing.
        IssueProvider.trackIssueClose(currentIssue, (int) (currentIssue.getSize() * 1024L), userId);
        partLoader.setPartFor(this, null);
        finish();
    }

    @Override
    public void showMenu() {

        // The menu is only shown when not already visible.
        if (!readerController.isMenuVisible()) {
            readerController.showMenu();
        }
    }

    @Override
    public void onPartProgress(int progress, float total, float bytes) {

        // Bytes are converted to megabytes, so 5,242,880 bytes reports 5.0.
        readerController.updateProgress(progress, bytes / (1024f * 1024f));
        // At 100 percent this activity stops listening and marks the issue ready, which onResume
        // relies on.
        if (progress == 100) {
            partLoader.removeListener(this);
            isIssueReady = true;
        }
    }

    @Override
    public void onPartLoaded() {

        readerController.showControls();
    }

    private void updatePageButtons(final int pageIndex) {

        // The autopilot button shows when this page, or in unzoomed double-page mode the next one,
        // is downloaded.
        final boolean isDoublePage = readerView.isDoublePage() && !readerView.isZoomed();
        setViewVisible(autopilotButton,
            currentIssue.isDownloaded(pageIndex)
                || (isDoublePage && currentIssue.isDownloaded(pageIndex + 1)));

        // The page is treated as one-based: previous hides on page 1, next on the last page.
        setViewVisible(previousButton, pageIndex != 1);
        setViewVisible(nextButton, pageIndex != getPageCount());
    }

    private void setViewVisible(final View view, final boolean visible) {

        // INVISIBLE keeps the button's space, so the layout does not shift.
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Clears the autopilot's current annotation
     */
    public void toggleAutopilot() {

        // Requires setupControls to have created the autopilot controller, as do the two methods
        // below.
        autopilotController.clearCurrentAnnotation();
    }

    @Override
    public void showAnnotation(final PPAnnotation model, final PageViewHost pager) {

        autopilotController.showAnnotation(model, pager);
    }

    @Override
    public void setNavigationEnabled(boolean enabled) {
        this.autopilotController.setNavigationEnabled(enabled);
    }

    @Override
    public void onPageScrolled(int position) {

        // The page bounds are looked up before the buttons are updated for the scrolled position.
        getPageBounds(position);
        updatePageButtons(position);
    }

    @Override
    public Activity getActivity() {

        return this;
    }

    @Override
    protected void openBookmarks() {

        // A configured URL replaces the built-in panel; otherwise the bookmark page is set
        // one-based before showing bookmarks.
        if (!openUrlIfSet("bookmarks-url")) {
            int pageIndex = getPageIndex();
            readerController.setBookmarkPage(pageIndex + 1);
            readerController.showBookmarks();
        }
    }

    @Override
    protected void openSearch() {

        if (!openUrlIfSet("search-url")) {
            readerController.showSearch();
        }
    }

    @Override
    protected void openEdit() {

        if (!openUrlIfSet("edit-url")) {
            readerController.showEdit();
        }
    }

    @Override
    protected void openToc() {

        if (!openUrlIfSet("toc-url")) {
            readerController.showToc();
        }
    }

    @Override
    protected void openThumbnails() {

        // Analytics are sent whether the URL or the built-in panel was opened.
        if (!openUrlIfSet("thumbnails-url")) {
            readerController.showThumbnails();
        }
        sendThumbnailsAnalytics();
    }

    /**
     * Opens the URL configured under the given key, if there is one
     *
     * @return whether a URL was configured
     */
    private boolean openUrlIfSet(final String configKey) {

        String url = AppConfig.getInstance().getString(configKey);
        // A null or empty setting counts as not configured.
        final boolean result = !TextUtils.isEmpty(url);
        if (result) {
            ActivityTracker.openUrl(this, url);
        }
        return result;
    }

    private void sendThumbnailsAnalytics() {

        final Resources resources = getResources();
        String category = resources.getString(R.string.analytics_open_thumbnails_id);
        // Spaces in the identifiers become underscores before they replace the placeholders, so
        // "My Mag" becomes "My_Mag".
        String action =
            resources
                .getString(R.string.analytics_open_thumbnails)
                .replace("{publicationId}", currentIssue.getPublicationId().replace(" ", "_"))
                .replace("{issueId}", currentIssue.getIssueId().replace(" ", "_"));
        IssueProvider.trackEvent(category, action);
    }

    @Override
    public void onEvent(ReaderEvent event) {

        super.onEvent(event);

        // Every event must be a HandledEvent; one the base class left unhandled is handled with
        // this activity.
        if (!((HandledEvent) event).isHandled()) {
            event.handle(this);
        }
    }

    @Override
    public void onPartChanged() {

        // Both part changes and view readiness check the engine for the current page's part.
        updatePartOnEngine();
    }

    @Override
    public void onViewReady() {
        updatePartOnEngine();
    }

    /**
     * Checks the current part and updates the engine
     */
    public void updatePartOnEngine() {

        Logger.info("PPPdfReaderActivity.updatePartOnEngine()");

        // The part is looked up for the zero-based page index; a missing part is only logged.
        currentPart = currentIssue.getPartAt(getPageIndex());
        if (currentPart == null) {
            Logger.error("PPPdfReaderActivity.updatePartOnEngine() - current part null");
        } else {
            updateDocument(currentPart.getUrl());
        }
    }

    private void updateDocument(String partName) {

        // An already loaded part needs no work; otherwise the store streams it back through
        // onPartStream.
        if (documentEngine.hasDocument(partName)) {

            Logger.info("PPPdfReaderActivity.updatePartOnEngine() - document ");

        } else {

            PartFileStore.getInstance().load(currentPart.getUrl(), this);
        }
    }

    @Override
    public void onPartStream(InputStream inputStream, String partName) {
        documentEngine.loadDocument(inputStream, partName, true);
        // The links the engine read go to the part's pages, once: a part is read again after
        // another one replaced it.
        for (int index = 0; index < documentEngine.getPageCount(partName); index++) {
            // Engine page indexes are zero-based within the part, so a part starting at page 10
            // maps index 0 to issue page 11.
            PPPage page = currentIssue.getPage(currentPart.getStartPage() + index + 1);
            ArrayList<PPAnnotation> links = documentEngine.getLinks(partName, index);
            if (!page.getAnnotations().containsAll(links)) {
                page.addAnnotations(links);
            }
        }
    }

    /**
     * Returns the purchase reason used to purchase this issue
     *
     * @return the purchase reason
     */
    @Override
    public String getPurchaseReason() {

        return purchaseReason;
    }

    @Override
    public void onPageEvent(PageTracker.Event event) {

        final PPIssue issue = getIssue();
        if (issue != null) {

            final int pageNumber = getCurrentPageNumber();

            // No page event is tracked while the view does not exist.
            if (pageNumber != -1) {
                pageTracker.track(issue.getIssueId(),
                    issue.getPublicationId(), pageNumber, event);
            }
        }
    }

    protected String getReaderType() {

        // The same type name is passed to bindIssue.
        return "pdf";
    }

    // ReaderControls: the reader's controls as its other parts see them

    @Override
    public void setCurrentPage(int pageNumber) {
        // Jumps without the delay used by the flip buttons.
        readerView.scrollToPage(pageNumber, false);
    }

    @Override
    public ReaderView getReaderView() {
        return readerView;
    }

    @Override
    public void hideControls() {
        readerController.hideControls();
    }

    @Override
    public void showControls() {
        readerController.showControls();
    }

    @Override
    public void refresh() {
        refreshUi();
    }

    @Override
    public void bindPage(PPAnnotation overlay, PageViewHost host) {
        // The overlay is not used; the host is only told its page changed.
        host.onPageChanged();
    }

    @Override
    public void reset() {
        resetLayout();
    }

    @Override
    public String getSource() {
        return getPublicationId();
    }

    @Override
    public void setLoading(boolean loading) {
        readerController.setLoading(loading);
    }

    @Override
    public void setLoadingProgress(int progress) {
        // Only the percentage is reported, with 0 megabytes.
        readerController.updateProgress(progress, 0);
    }

    @Override
    public void setEnabled(boolean enabled) {
        readerView.setEnabled(enabled);
    }

    @Override
    public void onPreviousPage() {
        // Steps one page, even in double-page mode, unlike the flip buttons.
        readerView.scrollToPage(getCurrentPageNumber() - 1, true);
    }

    @Override
    public void onNextPage() {
        readerView.scrollToPage(getCurrentPageNumber() + 1, true);
    }
}
