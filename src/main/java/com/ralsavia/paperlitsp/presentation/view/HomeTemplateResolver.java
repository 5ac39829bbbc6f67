/*
 * Maps a numeric home-screen template id to everything that differs between templates: view and
 * layout ids, RecyclerView layout managers, colour keys bound through ColorManager, on/off feature
 * answers and the issue action objects. Callers first turn a configured name into an id with
 * getTemplateId or getTemplateIdOrDefault, then pass that id to the other methods. The ids in use
 * are 1, 2, 4, 5, 7 and 8, and many switches send any other id to template 1's values. Menu
 * selection runs the other way: selectTemplateMenuItem turns a menu item back into a template id
 * and container view id and pushes both to every LayoutChangeListener. Besides the name table and
 * one shared IssueViewBinder there is no state, and three flags are read from the app
 * configuration on each call.
 */
package com.ralsavia.paperlitsp.presentation.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.SPApplication;
import com.ralsavia.paperlitsp.common.callback.ColorChangeCallback;
import com.ralsavia.paperlitsp.issueview.IssueActionBase;
import com.ralsavia.paperlitsp.issueview.IssueViewBinder;
import com.ralsavia.paperlitsp.issueview.ThemeColorKeys;
import com.ralsavia.paperlitsp.issueview.action.button.DefaultIssueAction;
import com.ralsavia.paperlitsp.issueview.action.button.PositionedIssueAction;
import com.ralsavia.paperlitsp.issuebar.archive.ArchiveIssueAction;
import com.ralsavia.paperlitsp.issuebar.archive.DownloadIssueAction;
import com.ralsavia.paperlitsp.issuebar.archive.PrimaryThemeKeys;
import com.ralsavia.paperlitsp.issuebar.download.DownloadToggleAction;
import com.ralsavia.paperlitsp.issuebar.download.PrimaryThemeKeysAlt;
import com.ralsavia.paperlitsp.issuebar.open.AccentThemeKeys;
import com.ralsavia.paperlitsp.issuebar.open.OpenIssueAction;
import com.ralsavia.paperlitsp.issuebar.open.OpenPositionAction;
import com.ralsavia.paperlitsp.issuebar.remove.RemoveIssueAction;
import com.ralsavia.paperlitsp.issuebar.remove.SecondaryThemeKeys;
import com.ralsavia.paperlitsp.issuebar.share.SecondaryThemeKeysAlt;
import com.ralsavia.paperlitsp.issuebar.share.ShareIssueAction;
import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.paperlitsp.presentation.presenter.IssueActions;
import com.ralsavia.paperlitsp.presentation.view.component.IssuePreviewTextView;
import com.ralsavia.paperlitsp.presentation.view.component.NewsstandBottomBar;
import com.ralsavia.paperlitsp.presentation.view.component.ProductActionButton;
import com.ralsavia.paperlitsp.presentation.view.component.ProductPriceTextView;
import com.ralsavia.paperlitsp.presentation.view.component.ViewBoundsUtils;
import com.ralsavia.paperlitsp.presentation.view.component.newsstandbanners.NewsstandBannersContainer;
import com.ralsavia.paperlitsp.presentation.view.fragment.ArchiveIssueSelectionFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.TabbedFragment;
import com.ralsavia.reader.fragment.archive.adapter.ArchiveItemActions;
import com.ralsavia.reader.navigation.ReaderNavigator;
import com.ralsavia.reader.util.AppPaths;
import com.ralsavia.reader.util.ColorUtils;
import com.ralsavia.reader.view.PPTextView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Apart from the name table and the binder, no field is kept, so every method works its answer out
 * from its arguments on each call.
 */
public class HomeTemplateResolver implements IssueLayoutProvider {

    /**
     * A single binder instance is reused by every applyIssueItemStyle call; each call hands it the
     * theme key set chosen there together with that row's views.
     */
    private final IssueViewBinder issueViewBinder = new IssueViewBinder();
    // Maps the configured template names to their template ids
    private final Map<String, Integer> templateIds = new HashMap<String, Integer>() {{
        // Phone and tablet names of the same design share an id, so "phone4" and "tablet4" both
        // give 4. "home7_grid" is the only name that yields 8, and no name yields 3 or 6.
        put("tablet1", 1);
        put("phone1", 1);
        put("tablet2", 2);
        put("tablet4", 4);
        put("phone4", 4);
        put("phone5", 5);
        put("tablet5", 5);
        put("home7", 7);
        put("home7_grid", 8);
        put("home7_phone", 7);
    }};

    /**
     * Returns the on-screen rectangle of the view each template uses as its anchor. For templates
     * 7 and 8 the toolbar's bounds are cut down to their rightmost menu_item_width pixels: if the
     * toolbar ran from 0 to 1080 and the dimension were 144px, the result would run from 936 to
     * 1080. Every other id uses the bounds of the publication selection button unchanged.
     */
    @Override
    public Rect getWindowInsets(Activity activity, int templateId) {

        Rect region;
        switch (templateId) {
            case 7:
            case 8:
                region = ViewBoundsUtils.getBounds(activity.findViewById(R.id.native_home_activity_toolbar_newsstand_level));
                // getDimension returns pixels as a float; the cast drops any fraction before the
                // subtraction.
                region.left = region.right - (int) activity.getResources().getDimension(R.dimen.menu_item_width);
                break;
            default:
                region = ViewBoundsUtils.getBounds(activity.findViewById(R.id.fragment_tabbed_container_publication_selection_button));
                break;
        }

        return region;
    }

    /**
     * Template 4 takes the accent background key, template 5 the second primary background key,
     * and every other id, unknown ones included, the first primary background key.
     */
    @Override
    public int getBackgroundColorKey(int id) {
        switch (id) {
            case 4:
                return R.string.key_accent_background_color_1;
            case 5:
                return R.string.key_primary_background_color_2;
            default:
                return R.string.key_primary_background_color_1;
        }
    }

    /**
     * Only template 5 counts as compact; every other id returns false.
     */
    @Override
    public boolean isCompact(int id) {
        switch (id) {
            case 5:
                return true;
            default:
                return false;
        }
    }

    /**
     * Hands the text view to ColorManager.bindColor under a tint key: the secondary tint for 7 and
     * 8, the primary tint for all other ids.
     */
    @Override
    public void applyFontStyle(int id, ColorManager colorManager, PPTextView textView) {
        switch (id) {
            case 7:
            case 8:
                colorManager.bindColor(R.string.key_secondary_tint_color_1, textView);
                break;
            default:
                colorManager.bindColor(R.string.key_primary_tint_color_1, textView);
                break;
        }
    }

    /**
     * Picks its key the same way as applyFontStyle, but binds a callback rather than one view,
     * because the archive panel's four widgets are found under rootView and recoloured together
     * each time onColorChanged runs.
     */
    @Override
    public void applyViewTint(int id, final View rootView, ColorManager colorManager) {
        colorManager.bindColor(id == 7 || id == 8
                        ? R.string.key_secondary_tint_color_1 : R.string.key_primary_tint_color_1,
                new ColorChangeCallback(rootView) {
                    @Override
                    public void onColorChanged(Object value) {

                        // The second argument, -0x1000000, is the same 32-bit int as the
                        // 0xff000000 written in applyIssueItemStyle.
                        int color = AppPaths.parseColor(value.toString(), -0x1000000);

                        // Every lookup below is null-checked, so a root view whose layout lacks
                        // some of these four widgets still gets the others coloured.
                        PPTextView noIssueTextView = (PPTextView) rootView.findViewById(R.id.tv_archivepanel_no_issue);
                        ImageButton deleteIssuesImageButton = (ImageButton) rootView.findViewById(R.id.ib_archivepanel_delete);
                        Button selectAllBtn = (Button) rootView.findViewById(R.id.btn_archivepanel_select_all);
                        Button modifyBtn = (Button) rootView.findViewById(R.id.btn_archivepanel_modify);

                        if (noIssueTextView != null) noIssueTextView.setTextColor(color);
                        if (selectAllBtn != null) selectAllBtn.setTextColor(color);
                        if (modifyBtn != null) modifyBtn.setTextColor(color);
                        // The delete control is an image, so it is tinted with a colour filter;
                        // SRC_IN keeps the icon's shape and replaces its colour.
                        if (deleteIssuesImageButton != null) deleteIssuesImageButton.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                    }
                });
    }

    @Override
    public int getTemplateId(String name) {
        // A name missing from templateIds makes get return null, and unboxing that to int throws
        // NullPointerException. Use getTemplateIdOrDefault when the name may not be one of the
        // keys above.
        return templateIds.get(name);
    }

    @Override
    public int getTemplateIdOrDefault(String name, int defaultTemplateId) {
        // Names absent from the map yield defaultTemplateId.
        return templateIds.containsKey(name) ? templateIds.get(name) : defaultTemplateId;
    }

    /**
     * Template 7 maps to the 7_A menu item and 8 to 7_B; any other id, including 3 or 6, falls
     * back to template 1's item. selectTemplateMenuItem performs the reverse mapping.
     */
    @Override
    public int getMenuItemId(int templateId) {

        int itemId;
        switch (templateId) {
            case 1:
                itemId = R.id.native_home_activity_menu_template_1;
                break;
            case 2:
                itemId = R.id.native_home_activity_menu_template_2;
                break;
            case 4:
                itemId = R.id.native_home_activity_menu_template_4;
                break;
            case 5:
                itemId = R.id.native_home_activity_menu_template_5;
                break;
            case 7:
                itemId = R.id.native_home_activity_menu_template_7_A;
                break;
            case 8:
                itemId = R.id.native_home_activity_menu_template_7_B;
                break;
            default:
                itemId = R.id.native_home_activity_menu_template_1;
                break;
        }

        return itemId;
    }

    /**
     * Returns the view id that hosts the template in the home activity; unknown ids get template
     * 1's container, the same template getDefaultTemplateId returns.
     */
    @Override
    public int getTemplateViewId(int id) {
        int result;
        switch (id) {
            case 1:
                result = R.id.native_home_activity_template_1;
                break;
            case 2:
                result = R.id.native_home_activity_template_2;
                break;
            case 4:
                result = R.id.native_home_activity_template_4;
                break;
            case 5:
                result = R.id.native_home_activity_template_5;
                break;
            case 7:
                result = R.id.native_home_activity_template_7_A;
                break;
            case 8:
                result = R.id.native_home_activity_template_7_B;
                break;
            default:
                result = R.id.native_home_activity_template_1;
                break;
        }

        return result;
    }

    /**
     * Follows the same table and fallback as getTemplateViewId, but returns the tabbed container
     * inside that template's view.
     */
    @Override
    public int getTabbedContainerId(int id) {
        int result;
        switch (id) {
            case 1:
                result = R.id.native_home_activity_template_1_tabbed_container;
                break;
            case 2:
                result = R.id.native_home_activity_template_2_tabbed_container;
                break;
            case 4:
                result = R.id.native_home_activity_template_4_tabbed_container;
                break;
            case 5:
                result = R.id.native_home_activity_template_5_tabbed_container;
                break;
            case 7:
                result = R.id.native_home_activity_template_7_A_tabbed_container;
                break;
            case 8:
                result = R.id.native_home_activity_template_7_B_tabbed_container;
                break;
            default:
                result = R.id.native_home_activity_template_1_tabbed_container;
                break;
        }

        return result;
    }

    /**
     * Each known id has its own issue row layout, 8 uses the 7_b row, and unknown ids use template
     * 1's row.
     */
    @Override
    public int getIssueItemLayout(int id) {
        int result;
        switch (id) {
            case 1:
                result = R.layout.issue_list_element_template_1;
                break;
            case 2:
                result = R.layout.issue_list_element_template_2;
                break;
            case 4:
                result = R.layout.issue_list_element_template_4;
                break;
            case 5:
                result = R.layout.issue_list_element_template_5;
                break;
            case 7:
                result = R.layout.issue_list_element_template_7_a;
                break;
            case 8:
                result = R.layout.issue_list_element_template_7_b;
                break;
            default:
                result = R.layout.issue_list_element_template_1;
                break;
        }

        return result;
    }

    /**
     * Unlike most methods here this returns a colour value, not a resource id. Templates 1, 2, 4,
     * 5 and 7 resolve the accent background colour; template 8 and unknown ids get 0, which as an
     * ARGB int is fully transparent.
     */
    @Override
    public int getPriceBackgroundColor(Context context, int id) {
        int result;
        switch (id) {
            default:
                result = 0;
                break;
            case 1:
            case 2:
            case 4:
            case 5:
            case 7:
                result = ColorUtils.getColor(context, R.color.accent_background_color_1);
                break;
        }

        return result;
    }

    /**
     * Templates 7 and 8 share one publication row layout, 5 has its own, and all other ids use
     * row_publication.
     */
    @Override
    public int getPublicationItemLayout(int id) {
        int result;
        switch (id) {
            case 5:
                result = R.layout.publication_list_element_template_5;
                break;
            case 7:
            case 8:
                result = R.layout.publication_list_element_template_7;
                break;
            default:
                result = R.layout.row_publication;
                break;
        }

        return result;
    }

    /**
     * Only 1, 2 and 7 have an issue details layout; 4, 5, 8 and unknown ids get empty_layout
     * rather than a missing id.
     */
    @Override
    public int getIssueDetailsLayout(int id) {
        int result;
        switch (id) {
            case 1:
                result = R.layout.fragment_issue_details_template_1;
                break;
            case 2:
                result = R.layout.fragment_issue_details_template_2;
                break;
            case 7:
                result = R.layout.fragment_issue_details_template_7_a;
                break;
            default:
                result = R.layout.empty_layout;
                break;
        }
        return result;
    }

    /**
     * Returns the layout inflated for the tabbed container; it pairs with getTabbedContainerId,
     * which gives the id of the view it sits in, and uses the same fallback to template 1.
     */
    @Override
    public int getTabbedContainerLayout(int templateId) {
        int result;
        switch (templateId) {
            case 1:
                result = R.layout.fragment_tabbed_container_template_1;
                break;
            case 2:
                result = R.layout.fragment_tabbed_container_template_2;
                break;
            case 4:
                result = R.layout.fragment_tabbed_container_template_4;
                break;
            case 5:
                result = R.layout.fragment_tabbed_container_template_5;
                break;
            case 7:
                result = R.layout.fragment_tabbed_container_template_7_a;
                break;
            case 8:
                result = R.layout.fragment_tabbed_container_template_7_b;
                break;
            default:
                result = R.layout.fragment_tabbed_container_template_1;
                break;
        }

        return result;
    }

    /**
     * True for 1, 2, 5, 7 and 8; template 4 and unknown ids return false.
     */
    @Override
    public boolean isLandscape(int id) {
        boolean result;
        switch (id) {
            default:
                result = false;
                break;
            case 1:
            case 2:
            case 5:
            case 7:
            case 8:
                result = true;
                break;
        }

        return result;
    }

    /**
     * Template 1 is also the template that many switches in this class fall back to for unknown
     * ids.
     */
    @Override
    public int getDefaultTemplateId() {
        return 1;
    }

    /**
     * Each template reads its own column-count integer resource, and createLayoutManager then
     * chooses between a grid and a linear list from that count, so a resource value alone switches
     * a template between the two. Because Android resources can differ by configuration qualifier,
     * the same template can be a grid on one screen and a list on another.
     */
    @Override
    public RecyclerView.LayoutManager createIssueListLayoutManager(int templateId, Activity activity) {

        RecyclerView.LayoutManager layoutManager;
        switch (templateId) {
            case 1:
                layoutManager = createLayoutManager(templateId, activity,
                        R.integer.newsstand_list_cols_template_1);
                break;
            case 2:
                layoutManager = createLayoutManager(templateId, activity,
                        R.integer.newsstand_list_cols_template_2);
                break;
            case 4:
                layoutManager = createLayoutManager(templateId, activity,
                        R.integer.newsstand_list_cols_template_4);
                break;
            case 5:
                layoutManager = createLayoutManager(templateId, activity,
                        R.integer.newsstand_list_cols_template_5);
                break;
            case 7:
                layoutManager = createLayoutManager(templateId, activity,
                        R.integer.newsstand_list_cols_template_7a);
                break;
            case 8:
                layoutManager = createLayoutManager(templateId, activity,
                        R.integer.newsstand_list_cols_template_7b);
                break;
            default:
                layoutManager = createLayoutManager(templateId, activity,
                        R.integer.newsstand_list_cols_template_1);
                break;
        }

        return layoutManager;
    }

    /**
     * Every id reads the template 7 bookmark column count, so the id only matters when that count
     * is -1 and resolveOrientation picks the list direction.
     */
    @Override
    public RecyclerView.LayoutManager createBookmarksLayoutManager(int id, Activity activity) {
        return createLayoutManager(id, activity, R.integer.bookmarks_list_columns_template_7);
    }

    /**
     * Works like createIssueListLayoutManager with the archive column counts; 7 and 8 share one
     * count and unknown ids use template 1's.
     */
    @Override
    public RecyclerView.LayoutManager createArchiveLayoutManager(int id, Activity activity) {

        int layoutManagerId;

        switch (id) {
            case 1:
                layoutManagerId = R.integer.archive_list_columns_template_1;
                break;
            case 2:
                layoutManagerId = R.integer.archive_list_columns_template_2;
                break;
            case 4:
                layoutManagerId = R.integer.archive_list_columns_template_4;
                break;
            case 5:
                layoutManagerId = R.integer.archive_list_columns_template_5;
                break;
            case 7:
            case 8:
                layoutManagerId = R.integer.archive_list_columns_template_7;
                break;
            default:
                layoutManagerId = R.integer.archive_list_columns_template_1;
                break;
        }


        return createLayoutManager(id, activity, layoutManagerId);
    }

    /**
     * Only template 1 in landscape gets wrap-content width; every other case, template 1 in
     * portrait or with an undefined orientation included, fills the parent in both directions.
     */
    @Override
    public LinearLayout.LayoutParams createLayoutParams(Activity activity, int id, boolean config) {

        LinearLayout.LayoutParams layoutParams;
        // The orientation is read from the current resources on each call, so a call made after
        // rotation returns parameters for the new orientation.
        final int orientation = activity.getResources().getConfiguration().orientation;

        switch (id) {
            case 1:
                switch (orientation) {
                    case Configuration.ORIENTATION_PORTRAIT:
                        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        break;
                    case Configuration.ORIENTATION_LANDSCAPE:
                        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        break;
                    default:
                        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        break;
                }
                break;
            default:
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                break;
        }

        return layoutParams;
    }

    // A column count of -1 means a plain list instead of a grid
    private RecyclerView.LayoutManager createLayoutManager(int id, Activity activity, final int layoutManagerId) {

        // A count such as 3 gives a three-column grid. GridLayoutManager extends
        // LinearLayoutManager, which is why either one fits the single variable below.
        final int columns = activity.getResources().getInteger(layoutManagerId);

        LinearLayoutManager layoutManager;
        if (columns != -1) {
            layoutManager = new GridLayoutManager(activity, columns);
        } else {
            // Orientation is read only for the list case; a grid ignores it.
            final int orientation = activity.getResources().getConfiguration().orientation;
            layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(resolveOrientation(id, orientation));
        }

        return layoutManager;
    }

    /**
     * Returns a LinearLayoutManager orientation constant, where 0 is HORIZONTAL and 1 is VERTICAL.
     * Template 5 always scrolls horizontally; for any other id a landscape screen gives a vertical
     * list, and portrait or an undefined orientation gives a horizontal one.
     */
    private int resolveOrientation(int id, final int orientation) {

        int orientation1;
        switch (id) {
            case 5:
                orientation1 = 0;
                break;
            default:
                orientation1 = (orientation == Configuration.ORIENTATION_LANDSCAPE) ? 1 : 0;
                break;
        }

        return orientation1;
    }

    /**
     * Turns a menu item into a template id plus its container view id and broadcasts them. Returns
     * true for any of the six template items, even when there are no listeners, and false for
     * every other item without notifying anyone.
     */
    @Override
    public boolean selectTemplateMenuItem(int menuItemId, ArrayList<LayoutChangeListener> listeners) {

        boolean result = true;
        switch (menuItemId) {
            case R.id.native_home_activity_menu_template_1:
                notifyLayoutChanged(listeners, 1, R.id.native_home_activity_template_1);
                break;
            case R.id.native_home_activity_menu_template_2:
                notifyLayoutChanged(listeners, 2, R.id.native_home_activity_template_2);
                break;
            case R.id.native_home_activity_menu_template_4:
                notifyLayoutChanged(listeners, 4, R.id.native_home_activity_template_4);
                break;
            case R.id.native_home_activity_menu_template_5:
                notifyLayoutChanged(listeners, 5, R.id.native_home_activity_template_5);
                break;
            case R.id.native_home_activity_menu_template_7_A:
                notifyLayoutChanged(listeners, 7, R.id.native_home_activity_template_7_A);
                break;
            case R.id.native_home_activity_menu_template_7_B:
                notifyLayoutChanged(listeners, 8, R.id.native_home_activity_template_7_B);
                break;
            default:
                result = false;
                break;
        }

        return result;
    }

    /**
     * A null list is skipped. Listeners are called synchronously in list order, each with the same
     * pair of values.
     */
    private void notifyLayoutChanged(ArrayList<LayoutChangeListener> listeners,
                                     int templateId,
                                     int containerId) {

        if (listeners != null) {
            for (LayoutChangeListener changeListener : listeners) {
                changeListener.onTemplateChanged(templateId, containerId);
            }
        }
    }

    /**
     * The phone and tablet branches choose the same layouts, so the result depends only on id: 7
     * and 8 reuse the 7_b issue row and every other id gets the bookmark row.
     */
    @Override
    public int getBookmarkItemLayout(int id, boolean isPhone) {
        int layoutId = R.layout.issue_list_element_bookmark;
        if (isPhone) {
            switch (id) {
                default:
                    layoutId = R.layout.issue_list_element_bookmark;
                    break;
                case 7:
                case 8:
                    layoutId = R.layout.issue_list_element_template_7_b;
                    break;
            }
        } else {
            switch (id) {
                default:
                    layoutId = R.layout.issue_list_element_bookmark;
                    break;
                case 7:
                case 8:
                    layoutId = R.layout.issue_list_element_template_7_b;
                    break;
            }
        }

        return layoutId;
    }

    @Override
    public int getArchiveItemLayout(final int id, boolean isPhone) {

        // This start value only survives when isPhone is false and id is not 2, 4, 5, 7
        // or 8, that is for template 1 and unknown ids. With isPhone true, those same ids
        // get the phone archive element instead.
        int layoutId = R.layout.issue_list_element_template_1;
        // On phones template 4 keeps its own row, 5, 7 and 8 share the 7_b row, and all other ids
        // use the phone archive row.
        if (isPhone) {
            switch (id) {
                case 4 :
                    layoutId = R.layout.issue_list_element_template_4;
                    break;
                case 5:
                    layoutId = R.layout.issue_list_element_template_7_b;
                    break;
                case 7:
                case 8:
                    layoutId = R.layout.issue_list_element_template_7_b;
                    break;
                default:
                    layoutId = R.layout.issue_list_element_archive_template_phone;
                    break;
            }
        } else {
            // On larger screens 2 and 4 keep their own rows and 5, 7 and 8 share the 7_b row; any
            // other id matches no case and keeps the start value.
            switch (id) {
                case 2:
                    layoutId = R.layout.issue_list_element_template_2;
                    break;
                case 4:
                    layoutId = R.layout.issue_list_element_template_4;
                    break;
                case 5:
                    layoutId = R.layout.issue_list_element_template_7_b;
                    break;
                case 7:
                    layoutId = R.layout.issue_list_element_template_7_b;
                    break;
                case 8:
                    layoutId = R.layout.issue_list_element_template_7_b;
                    break;

            }
        }

        return layoutId;
    }

    /**
     * Chooses which set of theme colour keys styles an issue row, then lets the shared
     * IssueViewBinder apply it to all the row's views. Templates 7 and 8 share one key set, 2, 4
     * and 5 each have their own, and 1 with unknown ids uses the primary set.
     */
    @Override
    public void applyIssueItemStyle(int id,
                                    Context context,
                                    ColorManager colorManager,
                                    final PPTextView titleText,
                                    PPTextView description,
                                    PPTextView publicationName,
                                    View detailBackground,
                                    View background,
                                    ProductPriceTextView productPriceText,
                                    ProductActionButton actionButton,
                                    IssuePreviewTextView previewButton,
                                    ImageView tocButton) {


        final ThemeColorKeys localThemeColor;

        switch (id) {
            case 7:
            case 8:
                localThemeColor = new SecondaryThemeKeysAlt();
                break;
            case 4:
                localThemeColor = new AccentThemeKeys();
                break;
            case 5:
                localThemeColor = new SecondaryThemeKeys();
                break;
            case 2:
                localThemeColor = new PrimaryThemeKeysAlt();
                break;
            default:
                localThemeColor = new PrimaryThemeKeys();
                // Only template 1 and unknown ids bind this extra title tint from the primary
                // background key, at factor 0.9f. It is registered before issueViewBinder.bind
                // runs.
                colorManager.bindColor(R.string.key_primary_background_color_1,
                        new ColorChangeCallback(titleText) {
                            @Override
                            public void onColorChanged(Object value) {
                                // titleText is declared final in the signature so that this
                                // anonymous callback can reach it.
                                int color = AppPaths.parseColor(value.toString(), 0xff000000);
                                AppPaths.tintText(color, 0.9f, titleText);
                            }
                        });
                break;
        }

        // bind takes publicationName before description, the reverse of this method's own
        // parameter order, so the two arguments must keep these positions when the call is edited.
        issueViewBinder.bind(localThemeColor,
                colorManager,
                titleText,
                publicationName,
                description,
                detailBackground,
                background,
                productPriceText,
                actionButton,
                previewButton,
                tocButton);
    }

    /**
     * Binds a single row text to a tint key: secondary tint 1 for 7 and 8, primary tint 2 for
     * every other id.
     */
    @Override
    public void applyTextViewStyle(int id, Context context, ColorManager colorManager, PPTextView row) {

        int colorKey;
        switch (id) {
            case 7:
            case 8:
                colorKey = R.string.key_secondary_tint_color_1;
                break;
            default:
                colorKey = R.string.key_primary_tint_color_2;
                break;
        }

        colorManager.bindColor(colorKey, row);
    }

    /**
     * Goes from a configured name straight to a menu item, like getTemplateId followed by
     * getMenuItemId. A name absent from templateIds makes get return null, and the switch throws
     * NullPointerException when it unboxes that, so only known names may be passed.
     */
    @Override
    public int getMenuItemIdForName(String name) {
        int menuItemId;
        switch (templateIds.get(name)) {
            case 1:
                menuItemId = R.id.native_home_activity_menu_template_1;
                break;
            case 2:
                menuItemId = R.id.native_home_activity_menu_template_2;
                break;
            case 4:
                menuItemId = R.id.native_home_activity_menu_template_4;
                break;
            case 5:
                menuItemId = R.id.native_home_activity_menu_template_5;
                break;
            case 7:
                menuItemId = R.id.native_home_activity_menu_template_7_A;
                break;
            case 8:
                menuItemId = R.id.native_home_activity_menu_template_7_B;
                break;
            default:
                menuItemId = R.id.native_home_activity_menu_template_1;
                break;
        }

        return menuItemId;
    }

    /**
     * Only templates 7 and 8 have their own menu icons; every other known name gets null_icon. An
     * unknown name throws NullPointerException, as in getMenuItemIdForName.
     */
    @Override
    public int getMenuIconForName(String name) {
        int iconId;
        switch (templateIds.get(name)) {
            case 7:
                iconId = R.drawable.list7_a;
                break;
            case 8:
                iconId = R.drawable.list2;
                break;
            default:
                iconId = R.drawable.null_icon;
                break;
        }

        return iconId;
    }

    /**
     * The titles are fixed English literals rather than string resources, so they do not change
     * with the device language; template 8 is titled "Template 7 B". An unknown name throws as in
     * the two methods above.
     */
    @Override
    public String getTemplateTitleForName(String name) {
        String title;
        switch (templateIds.get(name)) {
            case 1:
                title = "Template 1";
                break;
            case 2:
                title = "Template 2";
                break;
            case 4:
                title = "Template 4";
                break;
            case 5:
                title = "Template 5";
                break;
            case 7:
                title = "Template 7 A";
                break;
            case 8:
                title = "Template 7 B";
                break;
            default:
                title = "Template 1";
                break;
        }

        return title;
    }

    /**
     * -1 marks that templates 4 and 5 have no detail container id, so callers must test for it
     * before looking a view up. Template 1 and unknown ids keep the start value.
     */
    @Override
    public int getDetailContainerId(int id) {
        int result = R.id.native_home_activity_template_1_detail_container;
        switch (id) {
            case 2:
                result = R.id.native_home_activity_template_2_detail_container;
                break;
            case 4:
                result = -1;
                break;
            case 5:
                result = -1;
                break;
            case 7:
                result = R.id.native_home_activity_template_7_A_detail_container;
                break;
            case 8:
                result = R.id.native_home_activity_template_7_B_detail_container;
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * Every id except 7 and 8 counts as legacy, unknown ones included.
     */
    @Override
    public boolean isLegacyTemplate(int id) {
        boolean result;
        switch (id) {
            case 7:
            case 8:
                result = false;
                break;
            default:
                result = true;
                break;
        }

        return result;
    }

    /**
     * Only 4, 5 and 7 have their own issue list layouts; template 8 and every other id use
     * fragment_issue_list.
     */
    @Override
    public int getIssueListLayout(int id) {
        int layoutId;
        switch (id) {
            case 4:
                layoutId = R.layout.fragment_issue_list_template_4;
                break;
            case 5:
                layoutId = R.layout.fragment_issue_list_template_5;
                break;
            case 7:
                layoutId = R.layout.fragment_issue_list_template_7;
                break;
            default:
                layoutId = R.layout.fragment_issue_list;
                break;
        }

        return layoutId;
    }

    /**
     * For 7 and 8 the row and the price text are first set to the secondary tint colour from
     * resources and then bound through ColorManager to the matching key; either view may be null
     * and is then skipped. Other ids touch neither view. The return value is the colour resource
     * id, or -1, not a colour int.
     */
    @Override
    public int resolveSecondaryTextColor(int id, PPTextView row, PPTextView productPriceText, ColorManager colorManager, Context context) {

        int color;
        int colorKey;
        switch (id) {
            case 7:
            case 8:
                colorKey = R.string.key_secondary_tint_color_1;
                color = R.color.secondary_tint_color_1;
                break;
            default:
                color = -1;
                colorKey = -1;
                break;
        }

        if (colorKey != -1) {
            if (row != null) {
                row.setTextColor(ColorUtils.getColor(context, color));
                colorManager.bindColor(colorKey, row);
            }

            if (productPriceText != null) {
                productPriceText.setTextColor(ColorUtils.getColor(context, color));
                colorManager.bindColor(colorKey, productPriceText);
            }
        }

        return color;
    }

    /**
     * The size comes from an integer resource widened to float; template 4 has its own value and
     * every other id shares the default one.
     */
    @Override
    public float getTabTextSize(Context context, int id) {
        Resources resources = context.getResources();
        float textSize;
        switch (id) {
            case 4:
                textSize = resources.getInteger(R.integer.tab_textsize_template_4);
                break;
            default:
                textSize = resources.getInteger(R.integer.tab_textsize_template_def);
                break;
        }

        return textSize;
    }

    /**
     * Padding is packed into a Rect as left, top, right, bottom. Template 4 reads four separate
     * dimensions; every other id uses one dimension for all sides, so a value of 12px there gives
     * Rect(12, 12, 12, 12).
     */
    @Override
    public Rect getTabPadding(Context context, int id) {
        Resources resources = context.getResources();
        int bottom;
        int right;
        int top;
        int left;
        switch (id) {
            case 4:
                left = resources.getDimensionPixelSize(R.dimen.tab_padding_template_4_left);
                top = resources.getDimensionPixelSize(R.dimen.tab_padding_template_4_top);
                right = resources.getDimensionPixelSize(R.dimen.tab_padding_template_4_rigth);
                bottom = resources.getDimensionPixelSize(R.dimen.tab_padding_template_4_bottom);
                break;
            default:
                bottom = resources.getDimensionPixelSize(R.dimen.tab_padding_template_def);
                right = bottom;
                top = bottom;
                left = bottom;
                break;
        }

        return new Rect(left, top, right, bottom);
    }

    /**
     * Every id but 4 turns bold; passing the view's current typeface keeps its family and changes
     * only the style. Template 4 leaves the view as it is.
     */
    @Override
    public void applyTypeface(int id, TextView textView) {

        switch (id) {
            case 4:
                break;
            default:
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                break;
        }
    }

    /**
     * Only template 4 opts out of the default tab style, in line with its own text size, padding
     * and typeface above.
     */
    @Override
    public boolean usesDefaultTabStyle(int id) {
        boolean result;
        switch (id) {
            case 4:
                result = false;
                break;
            default:
                result = true;
                break;
        }

        return result;
    }

    /**
     * Colours a tab's background from the primary palette: 1 and 2 keep primary colour 1, 4 uses
     * primary colour 2 for the tab at position 0 and colour 1 for later tabs, and 5 uses colour 3.
     * Other ids, 7 and 8 included, end with -1 and leave the view unchanged. When a colour is
     * chosen, it is applied from resources at once and the view is then bound to the matching key.
     */
    @Override
    public void applyTabBackground(int id, int position, View background, ColorManager colorManager) {
        int colorKey = R.string.key_primary_background_color_1;
        int colorResource = R.color.primary_background_color_1;
        switch (id) {
            case 1:
            case 2:
                break;
            case 4:
                if (position == 0) {
                    colorResource = R.color.primary_background_color_2;
                    colorKey = R.string.key_primary_background_color_2;
                }
                break;
            case 5:
                colorResource = R.color.primary_background_color_3;
                colorKey = R.string.key_primary_background_color_3;
                break;
            default:
                colorKey = -1;
                colorResource = -1;
                break;
        }

        if (colorResource != -1) {
            background.setBackgroundColor(ColorUtils.getColor(background.getContext(), colorResource));
            colorManager.bindColor(colorKey, background);
        }
    }

    /**
     * Sets the given view's background from a per-template colour, binds it to the matching key,
     * and returns the colour resource id it used: primary 3 for 5, secondary 2 for 7 and 8,
     * primary 1 for the rest.
     */
    @Override
    public int resolveTextColor(int id, ColorManager colorManager, Context context, View background) {

        int colorValue;
        int colorResource;
        switch (id) {
            case 5:
                colorValue = R.string.key_primary_background_color_3;
                colorResource = R.color.primary_background_color_3;
                break;
            case 7:
            case 8:
                colorValue = R.string.key_secondary_background_color_2;
                colorResource = R.color.secondary_background_color_2;
                break;
            default:
                colorValue = R.string.key_primary_background_color_1;
                colorResource = R.color.primary_background_color_1;
                break;
        }

        background.setBackgroundColor(ColorUtils.getColor(context, colorResource));
        colorManager.bindColor(colorValue, background);

        return colorResource;
    }

    /**
     * Has the same shape as resolveTextColor with a different table: primary 2 for 4, secondary 2
     * for 7 and 8, primary 3 for every other id.
     */
    @Override
    public int resolveIconColor(int id, ColorManager colorManager, Context context, View background) {

        int colorId;
        int colorResource;
        switch (id) {
            case 4:
                colorId = R.string.key_primary_background_color_2;
                colorResource = R.color.primary_background_color_2;
                break;
            case 7:
            case 8:
                colorId = R.string.key_secondary_background_color_2;
                colorResource = R.color.secondary_background_color_2;
                break;
            default:
                colorId = R.string.key_primary_background_color_3;
                colorResource = R.color.primary_background_color_3;
                break;
        }

        background.setBackgroundColor(ColorUtils.getColor(context, colorResource));
        colorManager.bindColor(colorId, background);

        return colorResource;
    }

    /**
     * Colours the view's background and returns the colour resource used. The default label sits
     * in the middle of the switch, but Java matches explicit cases first, so 4, 5, 7 and 8 still
     * take their own branches and only ids such as 3, 6 or other unknown values get primary 3.
     */
    @Override
    public int resolveBackgroundColor(int id, ColorManager colorManager, View background, Context context) {
        int colorId;
        int colorResource;
        switch (id) {
            case 1:
            case 2:
                // Phones show these templates on a transparent background
                final boolean isPhone = context.getResources().getBoolean(R.bool.is_phone);
                colorResource = (isPhone) ? R.color.transparent : R.color.primary_background_color_1;
                colorId = (isPhone) ? -1 : R.string.key_primary_background_color_1;
                break;
            default:
                colorId = R.string.key_primary_background_color_3;
                colorResource = R.color.primary_background_color_3;
                break;
            case 4:
                colorId = R.string.key_primary_background_color_1;
                colorResource = R.color.primary_background_color_1;
                break;
            case 5:
                colorId = R.string.key_primary_background_color_3;
                colorResource = R.color.primary_background_color_3;
                break;
            case 7:
            case 8:
                colorId = R.string.key_secondary_background_color_1;
                colorResource = R.color.secondary_background_color_1;
                break;
        }

        background.setBackgroundColor(ColorUtils.getColor(context, colorResource));
        // colorId is -1 only for templates 1 and 2 on phones, so their transparent background
        // stays unbound; a null colorManager also skips binding and leaves just the one-off colour
        // from resources.
        if ((colorId != -1) && (colorManager != null)) {
            colorManager.bindColor(colorId, background);
        }

        return colorResource;
    }

    /**
     * Every id except 7 and 8 reuses resolveBackgroundColor's table on the image view and discards
     * its return value; 7 and 8 leave the image untouched.
     */
    @Override
    public void applyIconTint(int id, ColorManager colorManager, View image, Context context) {
        switch (id) {
            default:
                resolveBackgroundColor(id, colorManager, image, context);
                break;
            case 7:
            case 8:
                break;
        }
    }

    /**
     * Templates 4 and 5 are the carousels; isScalingEnabled returns the same answer.
     */
    @Override
    public boolean isCarousel(int id) {
        switch (id) {
            default:
                return false;
            case 4:
            case 5:
                return true;
        }
    }

    /**
     * True for 1, 2, 4 and 5; 7, 8 and unknown ids hide the label.
     */
    @Override
    public boolean shouldShowLabel(int id, Context context) {
        switch (id) {
            default:
                return false;
            case 1:
            case 2:
            case 4:
            case 5:
                return true;
        }
    }

    /**
     * Templates 7 and 8 get an empty string resource in place of the buy label; all other ids get
     * sp_buy.
     */
    @Override
    public int getBuyLabel(int templateId) {
        int stringId;
        switch (templateId) {
            case 7:
            case 8:
                stringId = R.string.empty;
                break;
            default:
                stringId = R.string.sp_buy;
                break;
        }

        return stringId;
    }

    /**
     * Only 7 and 8 show the title, the same ids for which getTitleText returns a non-empty string.
     */
    @Override
    public boolean isTitleVisible(int id) {
        switch (id) {
            default:
                return false;
            case 7:
            case 8:
                return true;
        }
    }

    /**
     * Returns 1 for 7 and 8 and 0 for every other id; the local is named size but holds this type
     * code.
     */
    @Override
    public int getTabType(Context context, int templateId) {
        int size;
        switch (templateId) {
            case 7:
            case 8:
                size = 1;
                break;
            default:
                size = 0;
                break;
        }

        return size;
    }

    /**
     * The archive issue selection fragment is never opened, whatever the id; a null fragment is
     * not an instance of it and goes through the switch. Otherwise 1 and 2 always open, 4 opens
     * only when is_phone is false, and 5, 7, 8 and unknown ids do not.
     */
    @Override
    public boolean shouldOpenFragment(Context context, int id, TabbedFragment fragment) {

        boolean shouldOpen = false;
        if (!(fragment instanceof ArchiveIssueSelectionFragment)) {
            switch (id) {
                default:
                    shouldOpen = false;
                    break;
                case 1:
                    shouldOpen = true;
                    break;
                case 2:
                    shouldOpen = true;
                    break;
                case 4:
                    // is_phone is a boolean resource, so the answer for template 4 follows the
                    // device configuration at call time.
                    shouldOpen = (!context.getResources().getBoolean(R.bool.is_phone));
                    break;
            }

            return shouldOpen;
        }

        return shouldOpen;
    }

    /**
     * Only templates 7 and 8 have a bookmarks tab.
     */
    @Override
    public boolean hasBookmarksTab(int id) {
        switch (id) {
            default:
                return false;
            case 7:
            case 8:
                return true;
        }
    }

    /**
     * Gives the same answers as isCoverVisible: false for the carousel templates 4 and 5, true for
     * every other id.
     */
    @Override
    public boolean isActionVisible(int templateId) {

        boolean result;
        switch (templateId) {
            case 4:
            case 5:
                result = false;
                break;
            default:
                result = true;
                break;
        }

        return result;
    }

    /**
     * Every template gets the same accent background colour resource; the id does not change it.
     */
    @Override
    public int getActionButtonColor(int templateId) {
        return R.color.accent_background_color_1;
    }

    /**
     * Every template gets the same accent tint resource for the button text.
     */
    @Override
    public int getActionButtonTextColor(int id) {
        return R.color.accent_tint_color_1;
    }

    @Override
    public boolean isCoverVisible(int id) {
        boolean result;
        switch (id) {
            case 4:
            case 5:
                result = false;
                break;
            default:
                result = true;
                break;
        }

        return result;
    }

    /**
     * Only 1 and 2 draw a background image, the same ids that resolveBackgroundColor makes
     * transparent on phones.
     */
    @Override
    public boolean hasBackgroundImage(int id) {
        boolean result;
        switch (id) {
            default:
                result = false;
                break;
            case 2:
            case 1:
                result = true;
                break;
        }

        return result;
    }

    /**
     * Tints the selected-item highlight drawable and sets it as the view's background. Templates 2
     * and 5 use primary colour 2; 1 and unknown ids, through the default label stacked on case 1,
     * use the accent colour; 7 and 8 get a fixed resource colour; 4 returns early.
     */
    @Override
    public void applyBackgroundStyle(Context context,
                                     final View highlight,
                                     int id,
                                     ColorManager manager) {
        int colorKey;
        int resourceId;
        switch (id) {
            case 2:
            case 5:
                resourceId = R.color.primary_background_color_2;
                colorKey = R.string.key_primary_background_color_2;
                break;
            default:
            case 1:
                resourceId = R.color.accent_background_color_1;
                colorKey = R.string.key_accent_background_color_1;
                break;
            case 7:
            case 8:
                resourceId = R.color.native_home_activity_background_color_template_7;
                // With no key, 7 and 8 get their highlight colour once from the template 7
                // background resource and are never bound.
                colorKey = -1;
                break;
            case 4:
                resourceId = -1;
                colorKey = -1;
                break;
        }

        // Template 4 has no highlight colour, so its highlight is left untouched, as in
        // applyTabBackground.
        if (resourceId == -1) {
            return;
        }

        int backgroundColor = ColorUtils.getColor(context, resourceId);
        // The drawable is null-checked before tinting and again inside the callback, while
        // setBackground runs with whatever was returned.
        Drawable drawable = ColorUtils.getDrawable(context, R.drawable.issue_list_selected_item_highlight);
        if (drawable != null) {
            drawable.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN);
        }
        ColorUtils.setBackground(highlight, drawable);

        if ((manager != null) && (colorKey != -1)) {
            // The callback holds this same drawable instance, so each colour change re-tints it in
            // place and sets it on the view again; the final copy lets the anonymous class reach
            // it.
            final Drawable highlight1 = drawable;
            manager.bindColor(colorKey, new ColorChangeCallback(highlight) {
                @Override
                public void onColorChanged(Object value) {
                    if (highlight1 != null) {
                        int backgroundColor1 = AppPaths.parseColor(value.toString(), -0x1000000);
                        highlight1.setColorFilter(backgroundColor1, PorterDuff.Mode.SRC_IN);
                        ColorUtils.setBackground(highlight, highlight1);
                    }
                }
            });
        }
    }

    /**
     * Only template 8 returns true; template 7, which shares most settings with 8, does not.
     */
    @Override
    public boolean isVertical(int id) {
        switch (id) {
            case 8:
                return true;
            default:
                return false;
        }
    }

    /**
     * The carousel templates, 4 and 5, scale their side covers.
     */
    @Override
    public boolean isScalingEnabled(int id) {
        return isCarousel(id);
    }

    /**
     * True for 5, 7 and 8; the next method, isRounded, is true for 7 and 8 only.
     */
    @Override
    public boolean isCentered(int id) {
        switch (id) {
            case 5:
            case 7:
            case 8:
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean isRounded(int id) {
        switch (id) {
            case 7:
            case 8:
                return true;
            default:
                return false;
        }
    }

    /**
     * -1 tells the caller there is no custom tab item layout; only 7 and 8 supply one.
     */
    @Override
    public int getSlidingTabItemLayout(int templateId) {

        int layoutId;
        switch (templateId) {
            case 7:
            case 8:
                layoutId = R.layout.sliding_tab_view_template_home_7;
                break;
            default:
                layoutId = -1;
                break;
        }

        return layoutId;
    }

    /**
     * Templates 7 and 8 return a fixed string and every other id an empty one; getSubtitleText and
     * getLabelText follow the same pattern with their own strings.
     */
    @Override
    public String getTitleText(int id) {

        String titleText;
        switch (id) {
            case 7:
            case 8:
                titleText = "ui-icon-newsstand";
                break;
            default:
                titleText = "";
                break;
        }

        return titleText;
    }

    @Override
    public String getSubtitleText(int id) {
        String subtitleText;
        switch (id) {
            case 7:
            case 8:
                subtitleText = "ui-icon-library";
                break;
            default:
                subtitleText = "";
                break;
        }

        return subtitleText;
    }

    @Override
    public String getLabelText(int id) {

        String labelText;
        switch (id) {
            case 7:
            case 8:
                labelText = "ui-icon-bookmarks";
                break;
            default:
                labelText = "";
                break;
        }

        return labelText;
    }

    @Override
    public int getAccentColorRes(int id) {
        int colorValue;
        switch (id) {
            case 7:
            case 8:
                // Colour resource for templates 7 and 8, paired with the key that getAccentColorKey
                // returns; other ids get -1.
                colorValue = R.color.accent_background_color_1;
                break;
            default:
                colorValue = -1;
                break;
        }

        return colorValue;
    }

    /**
     * Key counterpart of getAccentColorRes; both return -1 for the same ids, so a caller can test
     * either one for -1.
     */
    @Override
    public int getAccentColorKey(int id) {
        int colorValue;
        switch (id) {
            case 7:
            case 8:
                colorValue = R.string.key_accent_background_color_1;
                break;
            default:
                colorValue = -1;
                break;
        }

        return colorValue;
    }

    @Override
    public int getSecondaryTintColorRes(int id) {

        int colorValue;
        switch (id) {
            case 7:
            case 8:
                // Colour resource for templates 7 and 8, paired with the key that getSecondaryTintColorKey
                // returns; other ids get -1.
                colorValue = R.color.secondary_tint_color_2;
                break;
            default:
                colorValue = -1;
                break;
        }

        return colorValue;
    }

    /**
     * Key counterpart of getSecondaryTintColorRes, returning -1 for exactly the same ids.
     */
    @Override
    public int getSecondaryTintColorKey(int id) {

        int colorValue;
        switch (id) {
            case 7:
            case 8:
                colorValue = R.string.key_secondary_tint_color_2;
                break;
            default:
                colorValue = -1;
                break;
        }

        return colorValue;
    }

    /**
     * Builds the action for opening an issue at a given page: template 4 uses OpenPositionAction
     * and every other id PositionedIssueAction, both receiving the same arguments including page.
     */
    @Override
    public ArchiveItemActions createPageIssueActions(int id,
                                                    Activity activity,
                                                    IssueModel issue,
                                                    ReaderNavigator navigator,
                                                    int page,
                                                    final IssueActions actions) {
        IssueActionBase issueActionBase;
        switch (id) {
            case 4:
                issueActionBase = new OpenPositionAction(activity,
                        issue,
                        navigator,
                        page,
                        actions);
                break;
            default:
                issueActionBase = new PositionedIssueAction(activity,
                        issue,
                        navigator,
                        page,
                        actions);
                break;
        }

        return issueActionBase;
    }

    /**
     * Each template has its own action class: 1 DownloadIssueAction, 2 DownloadToggleAction, 4
     * OpenIssueAction, 5 RemoveIssueAction, 7 and 8 ShareIssueAction, and DefaultIssueAction for
     * unknown ids.
     */
    @Override
    public ArchiveItemActions createIssueActions(int id,
                                                  Activity activity,
                                                  IssueModel issue,
                                                  ReaderNavigator navigator,
                                                  final IssueActions issueActions) {

        IssueActionBase issueActionBase;
        switch (id) {
            case 1:
                issueActionBase = new DownloadIssueAction(activity, issue, navigator, issueActions);
                break;
            case 2:
                issueActionBase = new DownloadToggleAction(activity, issue, navigator, issueActions);
                break;
            case 4:
                issueActionBase = new OpenIssueAction(activity, issue, navigator, issueActions);
                break;
            case 5:
                issueActionBase = new RemoveIssueAction(activity, issue, navigator, issueActions);
                break;
            case 7:
            case 8:
                issueActionBase = new ShareIssueAction(activity, issue, navigator, issueActions);
                break;
            default:
                issueActionBase = new DefaultIssueAction(activity, issue, navigator, issueActions);
                break;
        }

        return issueActionBase;
    }

    @Override
    public ArchiveItemActions createIssueActionsForFragment(int id,
                                                             FragmentActivity context,
                                                             IssueModel issue,
                                                             ReaderNavigator navigator,
                                                             final IssueActions issueActions) {
        IssueActionBase issueActionBase;
        // Phones always get ArchiveIssueAction whatever the template. The id only matters on
        // larger screens, where it is treated as a template id.
        boolean isPhone = context.getResources().getBoolean(R.bool.is_phone);

        if (isPhone) {
            issueActionBase = new ArchiveIssueAction(context,
                    issue,
                    navigator,
                    issueActions);
        } else {
            issueActionBase = getIssueItemAction(id, context, issue, navigator, issueActions);
        }

        return issueActionBase;
    }

    private IssueActionBase getIssueItemAction(int id,
                                               FragmentActivity context,
                                               IssueModel issue,
                                               ReaderNavigator navigator,
                                               IssueActions issueActions) {
        IssueActionBase issueActionBase;
        // Templates 4, 5, 7 and 8 share ArchiveIssueAction here, unlike createIssueActions, which
        // gives each a different action.
        switch (id) {
            case 7:
            case 8:
            case 4:
            case 5:
                issueActionBase = new ArchiveIssueAction(context, issue, navigator, issueActions);
                break;
            case 2:
                issueActionBase = new DownloadToggleAction(context, issue, navigator, issueActions);
                break;
            case 1:
                issueActionBase = new DownloadIssueAction(context, issue, navigator, issueActions);
                break;
            default:
                issueActionBase = new DefaultIssueAction(context, issue, navigator, issueActions);
                break;
        }

        return issueActionBase;
    }

    /**
     * Only 4 and 5 have a banners container; other ids return null, and findViewById also returns
     * null when the template's view is not in the current layout, so callers must check the
     * result.
     */
    @Override
    public NewsstandBannersContainer getBannersContainer(Activity activity, int templateId) {
        NewsstandBannersContainer container;
        switch (templateId) {
            case 4:
                container = (NewsstandBannersContainer) activity.findViewById(R.id.native_home_activity_template_4_banners_container);
                break;
            case 5:
                container = (NewsstandBannersContainer) activity.findViewById(R.id.native_home_activity_template_5_banners_container);
                break;
            default:
                container = null;
                break;
        }

        return container;
    }

    /**
     * Bottom bars exist only for 1, 2, 4 and 5; 7, 8 and unknown ids get null, as does a template
     * whose view is not in the current layout.
     */
    @Override
    public NewsstandBottomBar getBottomBar(Activity activity, int templateId) {
        NewsstandBottomBar bottomBar;
        switch (templateId) {
            case 1:
                bottomBar = (NewsstandBottomBar) activity.findViewById(R.id.native_home_activity_template_1_bottombar);
                break;
            case 2:
                bottomBar = (NewsstandBottomBar) activity.findViewById(R.id.native_home_activity_template_2_bottombar);
                break;
            case 4:
                bottomBar = (NewsstandBottomBar) activity.findViewById(R.id.native_home_activity_template_4_bottombar);
                break;
            case 5:
                bottomBar = (NewsstandBottomBar) activity.findViewById(R.id.native_home_activity_template_5_bottombar);
                break;
            default:
                bottomBar = null;
                break;
        }

        return bottomBar;
    }

    /**
     * Template 5 and templates 7 and 8 have their own publications list layouts; every other id
     * uses the multi-publication selection layout.
     */
    @Override
    public int getPublicationsListLayout(int templateId) {
        int layoutId;
        switch (templateId) {
            case 5:
                layoutId = R.layout.fragment_publications_list_template_5;
                break;
            case 7:
            case 8:
                layoutId = R.layout.fragment_publications_list_template_7;
                break;
            default:
                layoutId = R.layout.fragment_multi_publication_selection;
                break;
        }

        return layoutId;
    }

    /**
     * Phones always get 1 whatever the template; on larger screens 7 and 8 give 2 and every other
     * id gives 0.
     */
    @Override
    public int getLayoutType(boolean isPhone, int templateId) {
        int size;
        if (isPhone) {
            size = 1;
        } else {
            switch (templateId) {
                case 7:
                case 8:
                    size = 2;
                    break;
                default:
                    size = 0;
                    break;
            }
        }

        return size;
    }

    /**
     * Only template 5 shows the badge; applyStateStyle uses this answer to decide whether to bind
     * its colour.
     */
    @Override
    public boolean isBadgeVisible(int templateId) {
        boolean result;
        switch (templateId) {
            case 5:
                result = true;
                break;
            default:
                result = false;
                break;
        }

        return result;
    }

    /**
     * Templates 7 and 8 get a vertical grid with pub_sel_grid_col columns, and 1, 2, 4 and unknown
     * ids a vertical list. Template 5 gets a list that scrolls horizontally on phones and in
     * portrait, and vertically in landscape.
     */
    @Override
    public RecyclerView.LayoutManager createPublicationsLayoutManager(Activity activity, int templateId) {

        LinearLayoutManager layoutManager;
        switch (templateId) {
            case 7:
            case 8:
                final int spanCount = activity.getResources().getInteger(R.integer.pub_sel_grid_col);
                layoutManager = new GridLayoutManager(activity, spanCount);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                break;
            default:
                layoutManager = new LinearLayoutManager(activity);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                break;
            case 5:
                layoutManager = new LinearLayoutManager(activity);
                final boolean isPhone = activity.getResources().getBoolean(R.bool.is_phone);
                if (isPhone) {
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                } else {
                    // For template 5 on a larger screen with an undefined orientation neither
                    // branch runs, and LinearLayoutManager keeps its default vertical orientation.
                    final int orientation = activity.getResources().getConfiguration().orientation;
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    }
                }
                break;
        }

        return layoutManager;
    }

    /**
     * margin multiplies the publication row height and the product is truncated to an int before
     * AppPaths.scaleSize receives it: with a 100px row, a margin of 0 gives 0 and a margin of 1
     * gives 100 before scaling. Templates 5, 7 and 8 return -1.
     */
    @Override
    public int getGridSpacing(Activity activity, int templateId, int margin) {
        int spacing;

        switch (templateId) {
            case 7:
            case 8:
            case 5:
                spacing = -1;
                break;
            default:
                float rowHeightInPixels = activity.getResources().getDimension(R.dimen.row_publication_height);
                int internalMargin = (int) (rowHeightInPixels * margin);
                spacing = AppPaths.scaleSize(activity, internalMargin);
                break;
        }

        return spacing;
    }

    /**
     * The background colour is set for every id, but the key is bound only when isBadgeVisible is
     * true, which is template 5 alone, so manager is dereferenced only for that id. For the
     * default branch a selected item gets primary colour 2 and an unselected one primary colour 3;
     * 7 and 8 ignore selected.
     */
    @Override
    public void applyStateStyle(Context context, int id, boolean selected,
                                final View background, ColorManager manager) {
        int color;
        int colorKey;
        switch (id) {
            case 7:
            case 8:
                color = ColorUtils.getColor(context, R.color.secondary_background_color_1);
                colorKey = R.string.key_secondary_background_color_1;
                break;
            default:
                if (selected) {
                    color = ColorUtils.getColor(context, R.color.primary_background_color_2);
                    colorKey = R.string.key_primary_background_color_2;
                } else {
                    color = ColorUtils.getColor(context, R.color.primary_background_color_3);
                    colorKey = R.string.key_primary_background_color_3;
                }
                break;
        }

        background.setBackgroundColor(color);
        if (isBadgeVisible(id)) {
            manager.bindColor(colorKey, background);
        }
    }

    /**
     * Templates 7 and 8 always show the footer and 5 never does; every other id shows it only on
     * phones. The default label sits before case 5, but the explicit case still wins.
     */
    @Override
    public boolean shouldShowFooter(int templateId, FragmentActivity activity) {
        boolean shouldShowFooter;
        switch (templateId) {
            case 7:
            case 8:
                shouldShowFooter = true;
                break;
            default:
                shouldShowFooter = activity.getResources().getBoolean(R.bool.is_phone);
                break;
            case 5:
                shouldShowFooter = false;
                break;
        }

        return shouldShowFooter;
    }

    /**
     * Every branch sets true, so the result is true for every id.
     */
    @Override
    public boolean isDividerVisible(int templateId) {
        boolean result;
        switch (templateId) {
            case 1:
            case 2:
            default:
                result = true;
                break;
            case 5:
                result = true;
                break;
        }

        return result;
    }

    /**
     * Only template 5 shows the new badge, the same id for which isBadgeVisible is true.
     */
    @Override
    public boolean isNewBadgeVisible(int id) {
        boolean result;
        switch (id) {
            default:
                result = false;
                break;
            case 5:
                result = true;
                break;
        }

        return result;
    }

    /**
     * The download control is hidden for 1, 2 and 5 and shown for every other id, unknown ones
     * included.
     */
    @Override
    public boolean isDownloadVisible(int id) {
        boolean result;
        switch (id) {
            default:
                result = true;
                break;
            case 1:
            case 2:
            case 5:
                result = false;
                break;
        }

        return result;
    }

    /**
     * isSelectable, isFeatured and isPriceVisible each return true for exactly 7 and 8 and false
     * for every other id.
     */
    @Override
    public boolean isSelectable(int id) {
        boolean result;
        switch (id) {
            default:
                result = false;
                break;
            case 7:
            case 8:
                result = true;
                break;
        }

        return result;
    }

    @Override
    public boolean isFeatured(int templateId) {
        boolean result;

        switch (templateId) {
            default:
                result = false;
                break;
            case 7:
            case 8:
                result = true;
                break;
        }

        return result;
    }

    /**
     * For 1 and 2 the result equals is_phone, so they return true on phones; 5 is always true; 7
     * is true only when is_phone is false; 4, 8 and unknown ids are false.
     */
    @Override
    public boolean isTabletLayout(Context context, int id) {
        boolean result;

        switch (id) {
            default:
                result = false;
                break;
            case 1:
            case 2:
                result = context.getResources().getBoolean(R.bool.is_phone);
                break;
            case 5:
                result = true;
                break;
            case 7:
                result = (!context.getResources().getBoolean(R.bool.is_phone));
                break;
        }

        return result;
    }

    @Override
    public boolean isPriceVisible(int id) {
        boolean result;
        switch (id) {
            case 7:
            case 8:
                result = true;
                break;
            default:
                result = false;
                break;
        }

        return result;
    }

    /**
     * The feed tab is supported for every id except 7 and 8.
     */
    @Override
    public boolean supportsFeedTab(int id) {
        boolean result;
        switch (id) {
            default:
                result = true;
                break;
            case 7:
            case 8:
                result = false;
                break;
        }

        return result;
    }

    /**
     * Every id except 5 counts as a standard layout.
     */
    @Override
    public boolean isStandardLayout(int id) {
        boolean result;
        switch (id) {
            default:
                result = true;
                break;
            case 5:
                result = false;
                break;
        }

        return result;
    }

    /**
     * This method and the next two each read one flag through isTemplateSettingOn, so a template
     * without a settings entry has all three off.
     */
    @Override
    public boolean supportsPublicationSelection(int id) {
        return isTemplateSettingOn(id, "publicationSelection");
    }

    @Override
    public boolean isSearchEnabled(int id) {
        return isTemplateSettingOn(id, "search");
    }

    @Override
    public boolean hasSelectionBar(int id) {
        return isTemplateSettingOn(id, "selectionBar");
    }

    /**
     * The configuration's "templateSettings" object holds one object of flags per template id; a template
     * or flag it lacks is off.
     */
    private boolean isTemplateSettingOn(int id, String flag) {
        // A missing value or one that is not a JSONObject fails the instanceof test below and is
        // treated as no entry for any template.
        Object templates = SPApplication.getGraph().appConfiguration().getObject("templateSettings");
        // Template ids are looked up as string keys, so template 7's flags sit under "7";
        // optJSONObject gives null for a missing key or a value that is not an object.
        JSONObject template = templates instanceof JSONObject ? ((JSONObject) templates).optJSONObject(String.valueOf(id)) : null;
        // org.json's optBoolean returns false when the flag is absent.
        return template != null && template.optBoolean(flag);
    }

    /**
     * Every id except 7 and 8 is locked, unknown ones included.
     */
    @Override
    public boolean isLocked(int id) {
        boolean result;
        switch (id) {
            default:
                result = true;
                break;
            case 7:
            case 8:
                result = false;
                break;
        }

        return result;
    }
}
