/*
 * Lookup contract that screens query to style and build issue, publication and archive views for a
 * template. It offers boolean feature and visibility flags, int ids and colour keys, styling calls
 * that change the passed views through a ColorManager, RecyclerView layout manager factories, and
 * factories of ArchiveItemActions for one issue. A few lookups go by template name instead of
 * layout. selectTemplateMenuItem receives the LayoutChangeListener instances used for template
 * changes.
 */
package com.ralsavia.paperlitsp.presentation.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitsp.model.IssueModel;
import com.ralsavia.paperlitsp.presentation.presenter.IssueActions;
import com.ralsavia.paperlitsp.presentation.view.component.IssuePreviewTextView;
import com.ralsavia.paperlitsp.presentation.view.component.NewsstandBottomBar;
import com.ralsavia.paperlitsp.presentation.view.component.ProductActionButton;
import com.ralsavia.paperlitsp.presentation.view.component.ProductPriceTextView;
import com.ralsavia.paperlitsp.presentation.view.component.newsstandbanners.NewsstandBannersContainer;
import com.ralsavia.paperlitsp.presentation.view.fragment.TabbedFragment;
import com.ralsavia.reader.fragment.archive.adapter.ArchiveItemActions;
import com.ralsavia.reader.navigation.ReaderNavigator;
import com.ralsavia.reader.view.PPTextView;

import java.util.ArrayList;

/**
 * Per-layout styling and creation lookups. Almost every method takes the int layout key and
 * answers for that layout only. getDefaultTemplateId has no key and applies to all layouts. Parameter
 * order is not uniform across methods, so check each signature before calling.
 */
public interface IssueLayoutProvider {

    /**
     * The boolean is... methods each take only the layout key, except isTabletLayout, which also
     * needs a Context placed before it.
     */
    boolean isCarousel(int layout);

    boolean isLegacyTemplate(int layout);

    boolean hasBackgroundImage(int layout);

    boolean usesDefaultTabStyle(int layout);

    int getBuyLabel(int layout);
    /**
     * Here isPhone follows layout, while getLayoutType puts isPhone first.
     */
    int getArchiveItemLayout(int layout, boolean isPhone);

    int getActionButtonColor(int layout);
    int getSlidingTabItemLayout(int layout);
    int getBackgroundColorKey(int layout);
    int getActionButtonTextColor(int layout);

    /**
     * Context comes first here, as in getTabType, getTabTextSize, isTabletLayout and
     * getPriceBackgroundColor.
     */
    Rect getTabPadding(Context context, int layout);
    int getDefaultTemplateId();

    boolean isCoverVisible(int layout);
    boolean isTitleVisible(int layout);
    boolean hasBookmarksTab(int layout);
    boolean isDividerVisible(int layout);
    boolean isDownloadVisible(int layout);
    boolean isBadgeVisible(int layout);
    boolean isNewBadgeVisible(int layout);
    boolean isActionVisible(int layout);

    int getIssueListLayout(int layout);

    boolean isPriceVisible(int layout);
    boolean isFeatured(int layout);

    boolean isStandardLayout(int layout);
    boolean isSelectable(int layout);
    boolean isRounded(int layout);

    /**
     * Here isPhone comes before layout, the reverse of getArchiveItemLayout and getBookmarkItemLayout.
     */
    int getLayoutType(boolean isPhone, int layout);
    boolean isVertical(int layout);

    boolean isLandscape(int layout);

    boolean isTabletLayout(Context context, int layout);

    int getTemplateViewId(int layout);
    int getTabType(Context context, int layout);
    int getPublicationItemLayout(int layout);
    int getIssueDetailsLayout(int layout);
    int getIssueItemLayout(int layout);
    int getDetailContainerId(int layout);
    int getTabbedContainerId(int layout);
    int getPublicationsListLayout(int layout);
    int getTabbedContainerLayout(int layout);

    /**
     * Order is layout, ColorManager, view; applyViewTint takes layout, view, ColorManager instead.
     */
    void applyFontStyle(int layout, ColorManager manager, PPTextView view);
    /**
     * Two ints in a row: layout first, then the tab position. Swapping them still compiles.
     */
    void applyTabBackground(int layout, int position, View view, ColorManager manager);

    /**
     * getAccentColorKey and getAccentColorRes both return a plain int for one layout, so the
     * compiler cannot catch one used where the other belongs. The same holds for
     * getSecondaryTintColorKey and getSecondaryTintColorRes.
     */
    int getAccentColorKey(int layout);
    int getAccentColorRes(int layout);
    int getSecondaryTintColorRes(int layout);

    /**
     * Takes the fallback template id explicitly; getTemplateId takes none.
     */
    int getTemplateIdOrDefault(String name, int defaultTemplateId);
    /**
     * These name-keyed lookups, together with getTemplateId and getTemplateIdOrDefault, take a
     * template name String rather than the int layout key.
     */
    int getMenuIconForName(String name);
    int getMenuItemIdForName(String name);
    String getTemplateTitleForName(String name);
    String getLabelText(int layout);
    int getSecondaryTintColorKey(int layout);
    int getBookmarkItemLayout(int layout, boolean isPhone);
    /**
     * Layout comes before Context here, the reverse of getTabPadding and isTabletLayout.
     */
    boolean shouldShowLabel(int layout, Context context);

    boolean supportsFeedTab(int layout);

    /**
     * The template's configuration tells whether it offers these.
     */
    boolean supportsPublicationSelection(int layout);
    boolean isSearchEnabled(int layout);
    boolean hasSelectionBar(int layout);
    boolean isCompact(int layout);
    boolean isLocked(int layout);
    boolean isCentered(int layout);

    /**
     * Whether the cover-flow carousel scales its side covers down.
     */
    boolean isScalingEnabled(int layout);

    /**
     * The only lookup in the interface that returns a float.
     */
    float getTabTextSize(Context context, int layout);
    /**
     * applyIconTint ends with Context, while applyBackgroundStyle starts with it and puts the view
     * before layout.
     */
    void applyIconTint(int layout, ColorManager manager, View view, Context context);
    void applyBackgroundStyle(Context context, View view, int layout, ColorManager manager);

    /**
     * resolveTextColor and resolveIconColor take Context before View, while resolveBackgroundColor
     * takes View before Context. These are distinct types, so a wrong order fails to compile.
     */
    int resolveTextColor(int layout, ColorManager manager, Context context, View view);
    int resolveBackgroundColor(int layout, ColorManager manager, View view, Context context);
    int resolveIconColor(int layout, ColorManager manager, Context context, View view);
    void applyStateStyle(Context context, int layout, boolean state, View view, ColorManager manager);

    String getTitleText(int layout);
    String getSubtitleText(int layout);
    /**
     * Layout comes before the FragmentActivity here, while getBannersContainer, getWindowInsets
     * and getBottomBar take the Activity first.
     */
    boolean shouldShowFooter(int layout, FragmentActivity activity);

    NewsstandBannersContainer getBannersContainer(Activity activity, int layout);

    /**
     * Takes layout before Activity; createPublicationsLayoutManager takes them the other way round.
     */
    RecyclerView.LayoutManager createIssueListLayoutManager(int layout, Activity activity);

    Rect getWindowInsets(Activity activity, int layout);

    /**
     * Two ints in a row, layout then value, so swapping them still compiles.
     */
    int getGridSpacing(Activity activity, int layout, int value);

    /**
     * Layout comes first, as in createIssueListLayoutManager and createArchiveLayoutManager.
     */
    RecyclerView.LayoutManager createBookmarksLayoutManager(int layout, Activity activity);

    /**
     * Activity comes first here, unlike createIssueListLayoutManager and createArchiveLayoutManager.
     */
    RecyclerView.LayoutManager createPublicationsLayoutManager(Activity activity, int layout);

    RecyclerView.LayoutManager createArchiveLayoutManager(int layout, Activity activity);

    int getTemplateId(String name);

    /**
     * Takes a menu item id rather than the layout key, and its only other argument is the
     * LayoutChangeListener list.
     */
    boolean selectTemplateMenuItem(int menuItemId, ArrayList<LayoutChangeListener> listeners);

    /**
     * Context sits between layout and ColorManager here, while applyFontStyle, which also takes a
     * PPTextView, takes no Context.
     */
    void applyTextViewStyle(int layout, Context context, ColorManager manager, PPTextView textView);

    /**
     * The two PPTextView arguments share a type, so swapping them still compiles.
     */
    int resolveSecondaryTextColor(int layout, PPTextView textView1, PPTextView textView2, ColorManager manager, Context context);

    void applyTypeface(int layout, TextView target);
    void applyViewTint(int layout, View view, ColorManager manager);
    /**
     * Keyed by layout, unlike getMenuItemIdForName, which takes a template name.
     */
    int getMenuItemId(int layout);

    LinearLayout.LayoutParams createLayoutParams(Activity activity, int layout, boolean state);

    boolean shouldOpenFragment(Context context, int layout, TabbedFragment fragment);

    int getPriceBackgroundColor(Context context, int layout);

    NewsstandBottomBar getBottomBar(Activity activity, int layout);

    /**
     * Twelve arguments: layout, Context, ColorManager and nine views. Neighbours of the same type,
     * such as the three PPTextView titles and the two background Views, can be swapped without a
     * compile error.
     */
    void applyIssueItemStyle(int layout, Context context, ColorManager manager, PPTextView mTextViewTitle, PPTextView mTextViewSubTitle,
                             PPTextView mTextViewPublicationName, View mDetailBackground,
                             View mBackground, ProductPriceTextView mBtnProductPrice,
                             ProductActionButton mBtnProductButton, IssuePreviewTextView mTextViewPreviewLabel,
                             ImageView mImageViewToc);

    /**
     * Unlike createIssueActions, this takes a page number between the navigator and the actions.
     */
    ArchiveItemActions createPageIssueActions(int layout, Activity activity, IssueModel issue, ReaderNavigator navigator,
                                             int page,  IssueActions actions);

    ArchiveItemActions createIssueActions(int layout, Activity activity, IssueModel issue,
                                           ReaderNavigator navigator, IssueActions actions);

    /**
     * Same arguments as createIssueActions, for the issues a fragment lists.
     */
    ArchiveItemActions createIssueActionsForFragment(int layout, FragmentActivity activity, IssueModel issue,
                                                      ReaderNavigator navigator, IssueActions actions);

    /**
     * Called with the new template id and the id of its view.
     */
    interface LayoutChangeListener {
        void onTemplateChanged(int templateId, int containerId);
    }

}
