/*
 * Shows article annotations in a swipeable pager, opening at the article whose URL is the intent
 * data within the URL array passed as the "article_urls" extra. onCreate requests injection,
 * computes colors from resources and the injected "ui" configuration, and builds the toolbar and
 * text-to-speech controller. It then reads the intent to build the pager and the next/previous
 * buttons, and a later remote config callback can recolor them. The options menu always offers
 * share, plus a play/pause speech item when the current article has text. The current article is
 * found by looking up the pager's position in the adapter's fragment cache.
 */
package com.ralsavia.reader.pdf.annotations.article;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitcore.util.StringUtils;
import com.ralsavia.reader.ActivityTracker;
import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.model.AnnotationIndex;
import com.ralsavia.reader.model.issue.PPIssue;
import com.ralsavia.reader.pdf.PdfInjectors;
import com.ralsavia.reader.pdf.R;
import com.ralsavia.reader.service.firebase.RemoteConfigFetcher;
import com.ralsavia.reader.service.firebase.RemoteConfigListener;
import com.ralsavia.reader.util.AppPaths;
import com.ralsavia.reader.util.ColorUtils;
import com.ralsavia.reader.util.TextToSpeechController;
import com.ralsavia.reader.util.debug.Preconditions;
import com.ralsavia.reader.util.drawable.AssetDrawableLoader;
import com.google.common.base.Strings;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleAnnotationsActivity extends AppCompatActivity implements TextToSpeechController.Listener {
    /**
     * Item id for the share entry. onOptionsItemSelected compares it with resource ids in the same
     * chain.
     */
    private static final int MENU_OPTION_SHARE = 1;

    /**
     * Set by injection in onCreate before loadColors reads configuration. They are package-visible
     * so the members injector can assign them.
     */
    AppConfiguration configuration;
    AnalyticsTracker analytics;
    ColorManager userConfiguration;

    private ViewPager pager;
    private ArticlePagerAdapter pagerAdapter;
    /**
     * Null until readIntent copies the "article_urls" extra.
     */
    private String[] articleUrls;
    private ImageView nextButton;
    private ImageView previousButton;
    /**
     * These start from color resources and can be overwritten by the "ui" configuration, both in
     * loadColors and later by the remote config callback.
     */
    private int backgroundColor;
    private int tintColor;
    private TextToSpeechController ttsController;
    private Toolbar toolbar;
    private ProgressBar progressBar;

    /*
     * (non-Javadoc)
     * @see
     * android.support.v7.app.AppCompatActivity#onCreateOptionsMenu(android.view.Menu)
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // The play/pause item is inflated only if the current article already has text when the
        // menu is created.
        if (isTtsAvailable()) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.play_pause_menu, menu);

            MenuItem menuItemPlayPauseTTS = findPlayPauseItem(menu);
            menuItemPlayPauseTTS.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            // A spinner fills the item until updatePlayPauseItem manages to load an icon and
            // clears the action view.
            ProgressBar progressBar = new ProgressBar(this);
            menuItemPlayPauseTTS.setActionView(progressBar);
        }

        menu.add(0, MENU_OPTION_SHARE, 0, getString(R.string.sp_share)).setIcon(android.R.drawable.ic_menu_share).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return true;
    }

    /*
     * (non-Javadoc)
     * @see
     * android.support.v7.app.AppCompatActivity#onPrepareOptionsMenu(android.view
     * .Menu)
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        if (isTtsAvailable()) {
            MenuItem menuItemPlayPauseTTS = findPlayPauseItem(menu);
            updatePlayPauseItem(menuItemPlayPauseTTS);
        }

        return true;
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids not handled here return false without calling super.
        boolean result = true;
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            closeActivity();
        } else if (itemId == R.id.menu_item_play_pause) {
            togglePlayPause();
        } else if (itemId == MENU_OPTION_SHARE) {
            shareArticle();
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Shares nothing when there is no current article, for example before the adapter has created
     * the fragment. The title and subject carry the share suffix, and the text carries the article
     * URL.
     */
    private void shareArticle() {
        String suffixTextShare = AppPaths.getShareSuffix(this);
        AnnotationIndex index = getCurrentArticle();
        if (index != null) {
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TITLE, index.getTitle() + " " + suffixTextShare);
            intent.putExtra(Intent.EXTRA_SUBJECT, index.getTitle() + " " + suffixTextShare);
            intent.putExtra(Intent.EXTRA_TEXT, index.getUrl());
            intent.setType("*/*");
            startActivity(Intent.createChooser(intent, getResources().getText(com.ralsavia.readers.R.string.sp_share)));
        }
    }

    private void closeActivity() {
        if (ttsController != null) {
            ttsController.stop();
        }
        finish();
    }

    /**
     * invalidateOptionsMenu triggers onPrepareOptionsMenu, which swaps the play/pause icon to
     * match the new speaking state.
     */
    private void togglePlayPause() {
        Preconditions.checkNotNull(ttsController);
        if (ttsController != null) {
            if (ttsController.isSpeaking()) {
                ttsController.stop();
            } else {
                ttsController.speak(getCurrentArticleText());
                recordListening();
            }
            invalidateOptionsMenu();
        }
    }

    /**
     * The listen event is recorded with the issue that ActivityTracker holds as current and the
     * article's number. It is skipped when no article is current.
     */
    private void recordListening() {
        PPIssue issue = ActivityTracker.getInstance().getCurrentIssue();
        AnnotationIndex currentArticle = getCurrentArticle();

        if (currentArticle != null) {
            int articleNumber = currentArticle.getNumber();
            analytics.trackArticleListened(issue, articleNumber);
        }
    }

    private MenuItem findPlayPauseItem(Menu menu) {
        return menu.findItem(com.ralsavia.paperlitcore.R.id.menu_item_play_pause);
    }

    /**
     * The icon is replaced only when the asset loads; if it doesn't, the spinner action view stays
     * in place.
     */
    private void updatePlayPauseItem(MenuItem item) {
        Preconditions.checkNotNull(ttsController);
        if (ttsController != null) {
            Drawable icon = getPlayPauseIcon();
            if (icon != null) {
                item.setActionView(null);
                item.setIcon(icon);
            }
        }
    }

    /**
     * Shows play only when a controller exists and is not speaking. A null controller therefore
     * gets the pause icon.
     */
    private Drawable getPlayPauseIcon() {
        Drawable result = null;
        AssetDrawableLoader drawableLoader = new AssetDrawableLoader(getResources(), getAssets());

        if (ttsController != null && !ttsController.isSpeaking()) {
            // Play icon
            result = drawableLoader.loadDrawable("tts_icon", 24);
        } else {
            // Pause icon
            result = drawableLoader.loadDrawable("pause_icon", 24);
        }

        return result;
    }

    /**
     * True only for non-empty text, so an article whose text is null counts as unavailable,
     * because getCurrentArticleText turns null into an empty string.
     */
    private boolean isTtsAvailable() {
        boolean result = false;
        String currentArticle = getCurrentArticleText();

        if (!StringUtils.isEmpty(currentArticle)) {
            result = true;
        }

        return result;
    }

    /**
     * Returns the article URL at the passed position, null if any
     *
     * @param position
     * @return String, null if any
     */
    public String getArticleUrl(int position) {
        // The position must lie within articleUrls; otherwise the array access throws
        // ArrayIndexOutOfBoundsException.
        String result = null;

        if (articleUrls != null) {
            result = articleUrls[position];
        }

        return result;
    }

    /**
     * Returns null before setupPager has run, or when the adapter has not yet created the fragment
     * for that position.
     */
    public AnnotationIndex getArticleAt(int position) {
        AnnotationIndex result = null;
        if (pagerAdapter != null) {
            result = pagerAdapter.getArticle(position);
        }

        return result;
    }

    /**
     * Reads the pager's current position and asks the adapter for that article. It returns null if
     * either is unset or the fragment isn't cached yet.
     */
    private AnnotationIndex getCurrentArticle() {
        AnnotationIndex index = null;

        if (pager != null && pagerAdapter != null) {
            int position = pager.getCurrentItem();
            index = pagerAdapter.getArticle(position);
        }

        return index;
    }

    /**
     * Never returns null. The result is empty when there is no current article or its text is
     * null.
     */
    private String getCurrentArticleText() {
        String result = "";
        AnnotationIndex currentArticle = getCurrentArticle();

        if (currentArticle != null) {
            String currentArticleValue = currentArticle.getText();
            result = Strings.nullToEmpty(currentArticleValue);
        }

        return result;
    }

    /*
     * (non-Javadoc)
     * @see
     * android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle
     * )
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article_annotation_activity);

        // The order of these steps matters. Injection must precede loadColors, which reads
        // configuration. The colors must exist before the toolbar and pagination use them. initTts
        // must precede readIntent, because setupPager hands ttsController to the page change
        // listener.
        injectDependencies();

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActivityTracker.trackActivity(this, 3, 2);

        findProgressBar();
        loadColors();
        setupToolbar();
        setupActionBar();
        initTts();
        readIntent();
        fetchRemoteConfig();
    }

    private void injectDependencies() {
        PdfInjectors.inject(this);
    }

    private void findProgressBar() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    @Override
    public void showProgress() {
        // Posted through runOnUiThread so the speech listener may call this from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void hideProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onPause() {
        // Stops speech when the activity leaves the foreground and refreshes the menu so it shows
        // the play icon.
        Preconditions.checkNotNull(ttsController);
        super.onPause();

        if (ttsController != null) {
            ttsController.stop();
            invalidateOptionsMenu();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the controller only once the activity is destroyed; onPause merely stops it.
        super.onDestroy();
        if (ttsController != null) {
            ttsController.release();
        }
    }

    private void initTts() {
        ttsController = new TextToSpeechController(this, this);
    }

    private void readIntent() {
        Preconditions.checkNotNull(ttsController);
        Preconditions.checkNotNull(getIntent());
        Preconditions.checkNotNull(getIntent().getData());
        Uri articleUrl = null;
        Intent intent = getIntent();
        // The activity finishes when the data URI or the extras are missing, so a finishing
        // activity never builds its pager or pagination.
        articleUrl = intent.getData();

        // check that the uri is correct (not null) and that extras are present,
        // otherwise ignore the intent and finish the activity
        if (articleUrl != null && getIntent().getExtras() != null) {
            articleUrls = (String[]) getIntent().getExtras().get("article_urls");
            // Example: with URLs [a, b, c] and intent data b, the position is 1, so the pager
            // opens on the second article.
            int position = indexOfUrl(articleUrl.toString(), articleUrls);
            setupPager(position);
            setupNavigation(position);
        } else {
            finish();
        }
    }

    /**
     * The adapter is set before setCurrentItem so the position applies to the new pages. The
     * analytics page change listener is added before the navigation listener.
     */
    private void setupPager(int position) {
        pagerAdapter = new ArticlePagerAdapter(getSupportFragmentManager(), articleUrls);
        pager = (ViewPager) findViewById(R.id.annotations_pager);
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ArticlePageChangeListener(this, analytics, ttsController));
        pager.setCurrentItem(position);
    }

    private void setupNavigation(int position) {
        nextButton = (ImageView) findViewById(R.id.btn_next_article);
        bindNavButton(nextButton, 1);

        previousButton = (ImageView) findViewById(R.id.btn_prev_article);
        bindNavButton(previousButton, -1);

        // This listener is added after setupPager has already selected the start page, so it never
        // sees that selection. That is why updateNavButtons is called directly below.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                updateNavButtons(position);
            }
        });

        applyPaginationColors();
        updateNavButtons(position);
    }

    /**
     * SRC_IN keeps each arrow's shape and alpha but replaces its color with the tint. This relies
     * on setupNavigation having found both buttons, and the remote config callback calls it again.
     */
    private void applyPaginationColors() {
        ViewGroup container = (ViewGroup) findViewById(R.id.rl_pagination);

        container.setBackgroundColor(backgroundColor);
        previousButton.getDrawable().setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        nextButton.getDrawable().setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Each click moves by step from the current page, +1 for next and -1 for previous.
     */
    private void bindNavButton(ImageView button, final int step) {
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int position = pager.getCurrentItem();
                pager.setCurrentItem(position + step);
            }
        });
    }

    /**
     * Example: with 3 articles at position 2, next is disabled because 3 - 1 > 2 is false, and
     * previous is enabled because 2 > 0.
     */
    private void updateNavButtons(int position) {
        setNavEnabled(nextButton, pagerAdapter.getCount() - 1 > position);
        setNavEnabled(previousButton, position > 0);
    }

    private void setNavEnabled(ImageView button, boolean enabled) {
        button.setEnabled(enabled);
        // Disabled buttons stay visible at half opacity instead of being hidden.
        button.setAlpha(enabled ? 1f : 0.5f);
    }

    /**
     * Linear search that stops at the first match and returns -1 if none is found. It calls equals
     * on each entry, so every entry in urls must be non-null.
     */
    private int indexOfUrl(String url, String[] urls) {
        int count = 0;
        int result = -1;

        while (result == -1 && count < urls.length) {
            String element = urls[count];
            if (element.equals(url)) {
                result = count;
            }
            count++;
        }

        return result;
    }

    /**
     * Resource colors are the defaults. They are overridden only when configuration was injected
     * and holds a "ui" object.
     */
    private void loadColors() {
        backgroundColor = ColorUtils.getColor(this, R.color.primary_background_color_1);

        tintColor = ColorUtils.getColor(this, R.color.primary_tint_color_1);

        if (configuration != null && configuration.has("ui")) {
            loadRemoteColors();
        }
    }

    private void loadRemoteColors() {
        backgroundColor = readColorSetting(getString(R.string.key_primary_background_color_1), backgroundColor);
        tintColor = readColorSetting(getString(R.string.key_primary_tint_color_1), tintColor);
    }

    /**
     * parseColor receives the current color as its fallback, so a value it cannot parse leaves the
     * color unchanged.
     */
    private int readColorSetting(String key, int defaultColor) {
        int result = defaultColor;
        try {
            // JSONObject.get throws JSONException on a missing key. That exception is caught, so a
            // missing color keeps the default.
            JSONObject uiSettings = (JSONObject) configuration.getObject("ui");
            String color = (String) uiSettings.get(key);
            result = AppPaths.parseColor(color, defaultColor);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Can run more than once: the remote config callback calls it again to reapply the colors and
     * the close icon.
     */
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(com.ralsavia.paperlitcore.R.id.toolbar);
        toolbar.setBackgroundColor(backgroundColor);
        toolbar.setTitleTextColor(tintColor);
        setSupportActionBar(toolbar);

        Drawable icon = getCloseIcon();
        if (icon != null) {
            toolbar.setNavigationIcon(icon);
        }
    }

    private Drawable getCloseIcon() {
        String item = "close";
        AssetDrawableLoader drawableLoader = new AssetDrawableLoader(getResources(), getAssets());
        // With item "close" the asset key becomes "ui-browser-close-icon". The navigation icon is
        // set only if that asset loads.
        String suffix = String.format("ui-browser-%s-icon", item);
        return drawableLoader.loadDrawable(suffix, 24);
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {

            // The up affordance reports android.R.id.home, which onOptionsItemSelected turns into
            // closeActivity.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayUseLogoEnabled(false);
        }
    }

    /**
     * Remote "ui" config can arrive after onCreate. A non-null config must hold both color keys,
     * and then the toolbar and pagination are restyled with the new colors, unless the activity
     * is finishing: one that found no articles in its intent has no pagination.
     */
    private void fetchRemoteConfig() {
        RemoteConfigFetcher browserConfig = new RemoteConfigFetcher("ui", this,
                new RemoteConfigListener() {

                    @Override
                    public void onConfigLoaded(Object config) {
                        if (config != null && !isFinishing()) {
                            // Retrieving background color from configuration
                            String backColor = ((HashMap) config).get(getString(R.string.key_primary_background_color_1)).toString();
                            backgroundColor = AppPaths.parseColor(backColor, backgroundColor);
                            // Retrieving tint color from configuration
                            String tintColorString = ((HashMap) config).get(getString(R.string.key_primary_tint_color_1)).toString();
                            tintColor = AppPaths.parseColor(tintColorString, tintColor);

                            findProgressBar();
                            setupToolbar();
                            applyPaginationColors();
                        }
                    }
                });
        // fetch only starts the request. The listener runs whenever the config arrives, possibly
        // long after onCreate.
        browserConfig.fetch();
    }
}
