/*
 * Builds options menu items from configuration settings keyed by a base key, an optional variant
 * and a 1-based index, and returns a map from each added item's id to its link. For each index it
 * reads a URL and skips it if empty, or if it is an edit or search link and the activity is not a
 * ReaderControls. It then adds an item with the configured title and loads its icon. Bookmark
 * links in a remote archive get an icon chosen asynchronously from the issue's archived state. The
 * constructor injects the text resolver through PdfInjectors, so an injector must be installed
 * before one is created.
 */
package com.ralsavia.reader.pdf.menu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;

import com.ralsavia.paperlitcore.R;
import com.ralsavia.reader.ActivityTracker;
import com.ralsavia.reader.ReaderControls;
import com.ralsavia.reader.error.ReaderException;
import com.ralsavia.reader.model.AppConfig;
import com.ralsavia.reader.model.ConfigTextResolver;
import com.ralsavia.reader.model.ValueCallback;
import com.ralsavia.reader.model.archive.ArchiveType;
import com.ralsavia.reader.model.archive.IssueRepository;
import com.ralsavia.reader.util.MenuLink;
import com.ralsavia.reader.pdf.PdfInjectors;
import com.ralsavia.reader.util.drawable.AssetDrawableLoader;
import com.ralsavia.reader.util.ui.MenuBuilder;

public class ArticleMenuProvider implements MenuBuilder {
    /**
     * Set by injection in the constructor and used by addMenuItem to resolve titles with a
     * default.
     */
    ConfigTextResolver textResolver;

    private String baseKey;
    private String variant;

    /**
     * The items are read from the settings "<baseKey>-url-[<variant>-]N", with their texts and
     * icons beside them; the variant may be null.
     */
    public ArticleMenuProvider(String baseKey, String variant) {
        this.baseKey = baseKey;
        this.variant = variant;
        PdfInjectors.inject(this);
    }

    @Override
    public SparseArray<MenuLink> buildMenu(
            Menu menu,
            AppConfig appConfig,
            Activity readerActivity,
            String jsonFileName,
            int targetWidth,
            int targetHeight,
            int contentHeight,
            boolean sharedModel) {
        AssetDrawableLoader drawableLoader = new AssetDrawableLoader(readerActivity.getResources(), readerActivity.getAssets());
        SparseArray<MenuLink> urlMap = new SparseArray<>();

        // The loop runs from 1 through targetHeight + 1 inclusive; for example, targetHeight 3
        // checks indices 1 to 4.
        for (int i = 1; i <= targetHeight + 1; i++) {
            String variantSuffix = "";

            // Prepare the variant suffix (optional)
            if (!TextUtils.isEmpty(variant)) {
                // Example: base key "menu", variant "dark" and index 2 give "menu-url-dark-2";
                // with no variant the key is "menu-url-2".
                variantSuffix = String.format("%s-", variant);
            }

            // Get the URL for the menu and make sure it's not empty nor null
            String url = appConfig.getString(String.format("%s-url-%s%d", baseKey, variantSuffix, i));

            if (isEnabledUrl(url, readerActivity)) {
                addMenuItem(menu, appConfig, readerActivity, targetWidth, contentHeight, drawableLoader, urlMap, i, variantSuffix, url);
            }
        }
        return urlMap;
    }

    private boolean isEnabledUrl(String url, Activity readerActivity) {
        boolean isEnabled = false;
        if (!TextUtils.isEmpty(url)) {
            switch (url.toLowerCase()) {
                case "ralsavia://edit":
                case "ralsavia://search":
                    isEnabled = (readerActivity instanceof ReaderControls);
                    break;
                default:
                    isEnabled = true;
            }
        }
        return isEnabled;
    }

    private void addMenuItem(Menu menu, AppConfig appConfig, Activity readerActivity, int targetWidth, int contentHeight, AssetDrawableLoader drawableLoader, SparseArray<MenuLink> urlMap, int i, String variantSuffix, String url) {
        // Get the menu item title
        String textKey = String.format("%s-text-%s%d", baseKey, variantSuffix, i);
        // When no text is configured, the title falls back to "Menu N"; for example, index 4 gives
        // "Menu 4".
        String title = textResolver.getText(appConfig, textKey, String.format("Menu %d", i));
        // Add the menu item to the options menu.
        // NOTE: the third option uses R.id.edit_option_menu as its id.
        int menuId = 0;
        // Because of this, the third item's id and its key in the returned map are
        // R.id.edit_option_menu rather than 3.
        if (i == 3) {
            menuId = R.id.edit_option_menu;
        } else {
            menuId = i;
        }

        MenuItem menuItem = menu.add(0, menuId, 0, title);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        String iconKey = "";
        // Get the menu item icon
        // but before load the bookmark icon according to archive type

        if (url.startsWith("ralsavia://bookmarks")) {
            try {
                if (ActivityTracker.getArchiveType() == ArchiveType.REMOTE_ARCHIVE) {
                    // Load archive state of this article (it may be not archived)
                    iconKey = resolveArchiveIcon(readerActivity, targetWidth, contentHeight, drawableLoader, urlMap, url, menuItem);
                } else {
                    iconKey = String.format("%s-icon-%s%d", baseKey, variantSuffix, i);
                }
            } catch (ReaderException e) {
                // On a ReaderException, iconKey stays empty and the item still goes through
                // applyIcon.
                e.printStackTrace();
            }
        } else {
            // At this point, is not bookmark
            iconKey = String.format("%s-icon-%s%d", baseKey, variantSuffix, i);
        }

        applyIcon(targetWidth, contentHeight, drawableLoader, urlMap, url, menuItem, iconKey);
    }

    /**
     * Returns the not-archived icon at once as a placeholder while the archived state is looked
     * up. The issue and publication ids come from the activity's intent extras.
     */
    private String resolveArchiveIcon(Activity readerActivity, int targetWidth, int contentHeight, AssetDrawableLoader drawableLoader, SparseArray<MenuLink> urlMap, String url, MenuItem menuItem) {
        Intent intent = readerActivity.getIntent();
        String issueId = intent.getStringExtra("READER_INTENT_ISSUE_ID");
        String pubId = intent.getStringExtra("READER_INTENT_PUBLICATION_ID");

        IssueRepository issueRepository = ActivityTracker.getInstance().getIssueRepository();

        loadArchiveState(readerActivity, targetWidth, contentHeight, drawableLoader, urlMap, url, menuItem, issueId, pubId, issueRepository);
        return "/assets/not-archived-icon.png";
    }

    private void loadArchiveState(final Activity readerActivity, final int targetWidth, final int contentHeight, final AssetDrawableLoader drawableLoader, final SparseArray<MenuLink> urlMap, final String url, final MenuItem menuItem, String issueId, String pubId, IssueRepository issueRepository) {
        // The callback may arrive on another thread, so the icon is applied through runOnUiThread.
        issueRepository.isIssueArchived(pubId, issueId, new ValueCallback<Boolean>() {
            @Override
            public void onValue(Boolean archived) {
                final String iconName;
                if (archived) {
                    iconName = "/assets/archived-icon.png";
                } else {
                    iconName = "/assets/not-archived-icon.png";
                }

                // Run on UI thread
                readerActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // For the same item id, SparseArray.put replaces the entry made during
                        // buildMenu, so the map keeps one link per item.
                        applyIcon(targetWidth, contentHeight, drawableLoader, urlMap, url, menuItem, iconName);
                    }
                });
            }
        });
    }

    /**
     * With a null key, nothing is mapped and the item gets no link. When the key is set but the
     * icon fails to load, the item is still mapped, with its URL used for both MenuLink arguments.
     */
    private void applyIcon(int targetWidth, int contentHeight, AssetDrawableLoader drawableLoader, SparseArray<MenuLink> urlMap, String url, MenuItem menuItem, String iconKey) {
        if (iconKey != null) {
            Drawable icon = drawableLoader.loadDrawable(iconKey, contentHeight);
            if (icon != null) {
                // Set the icon (if available)
                menuItem = menuItem.setIcon(icon);
                MenuItemCompat.setShowAsAction(menuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
            }

            // Map the menu item id to its URL
            urlMap.put(menuItem.getItemId(), new MenuLink(url, url));
        }
    }
}
