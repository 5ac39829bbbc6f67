/*
 * Horizontal scrolling bar of text tabs with previous and next arrow buttons. Callers fill it
 * through clearTabs and addItem, then pass the chosen position to setSelectedItem and
 * updateNavigation. updateNavigation hides the arrows when all tabs fit. Otherwise it enables each
 * arrow according to whether a neighbour exists, wires it to click that neighbour, and scrolls the
 * selected tab to the centre. Tab and arrow colours follow the ColorManager's primary tint key, so
 * colorManager must be set before any binding. The items map is only stored and returned.
 */
package com.ralsavia.paperlitsp.presentation.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.paperlitsp.common.callback.ColorChangeCallback;
import com.ralsavia.reader.util.AppPaths;

import java.util.HashMap;

public final class NativeHomeSelectionBar extends LinearLayout {
    /**
     * setColorManager after construction does not rebind the arrow colours, which were already
     * bound to the injected manager.
     */
    public ColorManager colorManager;
    private LinearLayout tabsContainer;
    private HorizontalScrollView scrollView;
    private ImageButton prevButton;
    private ImageButton nextButton;
    private HashMap<String, String> items;

    public NativeHomeSelectionBar(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        // Must run before setLiveListenerToBtn below, which dereferences
        // colorManager. This constructor never assigns that field itself.
        ActionInjector.inject(this);

        // Inflating with attachToRoot set to true makes the layout's views children of this bar,
        // so the findViewById calls below search them.
        LayoutInflater.from(getContext()).inflate(R.layout.native_home_selection_bar, this, true);

        View viewById = findViewById(R.id.selections_container_scrollview);
        this.scrollView = (HorizontalScrollView) viewById;

        viewById = findViewById(R.id.selections_container);
        this.tabsContainer = (LinearLayout) viewById;

        viewById = findViewById(R.id.btn_prev_selection);
        this.prevButton = (ImageButton) viewById;
        setLiveListenerToBtn(this.prevButton);

        viewById = findViewById(R.id.btn_next_selection);
        this.nextButton = (ImageButton) viewById;
        setLiveListenerToBtn(this.nextButton);
    }

    public NativeHomeSelectionBar(Context context) {
        this(context, null);
    }

    public final ColorManager getColorManager() {
        return this.colorManager;
    }

    public final void setColorManager(ColorManager colorManager) {
        this.colorManager = colorManager;
    }

    /**
     * Registers a callback on the primary tint key. On each change the value is parsed as a colour
     * string, with the primary_tint_color_1 resource passed as the fallback argument, and applied
     * to the button's drawable with SRC_IN, so only the icon's opaque pixels take the colour.
     */
    private final void setLiveListenerToBtn(final ImageButton button) {
        this.colorManager.bindColor(R.string.key_primary_tint_color_1, new ColorChangeCallback(this) {
            @Override
            public void onColorChanged(Object color) {
                int resolveColor = AppPaths.parseColor(String.valueOf(color),
                        NativeHomeSelectionBar.this.getResources().getColor(R.color.primary_tint_color_1));
                button.getDrawable().setColorFilter(resolveColor, PorterDuff.Mode.SRC_IN);
            }
        });
    }

    /**
     * Fully opaque (255) when enabled and 150 of 255, about 59 %, when disabled, so a disabled
     * arrow looks dimmed but stays visible.
     */
    private final void setNavButtonAlpha(ImageButton imageButton, boolean enabled) {
        Drawable drawable = imageButton.getDrawable();
        drawable.setAlpha(enabled ? 255 : 150);
    }

    /**
     * Tabs added by addItem are SelectableTextView instances, so each one also returns to the
     * normal typeface.
     */
    public final void clearSelection() {
        int childCount = this.tabsContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = this.tabsContainer.getChildAt(i);
            childAt.setSelected(false);
        }
    }

    /**
     * Expects position to index an existing tab. Example with 4 tabs that overflow the scroll
     * view: position 0 disables prev (target -1) and enables next (target 1). Position 3 enables
     * prev (target 2) and disables next, because 3 is not below 4 - 1.
     */
    public final void updateNavigation(int position) {
        boolean hasNext;
        // Before layout both widths are 0, so the arrows are shown rather than hidden.
        if (isContentFitting()) {
            this.prevButton.setVisibility(GONE);
            this.nextButton.setVisibility(GONE);
        } else {
            boolean hasPrevious;
            if (position > 0) {
                hasPrevious = true;
            } else {
                hasPrevious = false;
            }
            configureNavButton(this.prevButton, hasPrevious, position - 1);
            if (position < this.tabsContainer.getChildCount() - 1) {
                hasNext = true;
            } else {
                hasNext = false;
            }
            configureNavButton(this.nextButton, hasNext, position + 1);
        }
        // getChildAt returns null for a position out of range, so the scroll is skipped instead of
        // failing.
        if (this.tabsContainer.getChildCount() > 0) {
            View childAt = this.tabsContainer.getChildAt(position);
            if (childAt != null) {
                scrollToCenter(childAt);
            }
        }
    }

    /**
     * Each call replaces the button's previous click listener, so an arrow targets the neighbour
     * of the last position passed to updateNavigation. A disabled arrow can hold a target such as
     * -1, but setEnabled(false) keeps clicks from reaching the listener.
     */
    private final void configureNavButton(final ImageButton imageButton, boolean enabled, final int targetIndex) {
        imageButton.setVisibility(VISIBLE);
        imageButton.setEnabled(enabled);
        setNavButtonAlpha(imageButton, enabled);
        imageButton.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                View childAt = NativeHomeSelectionBar.this.tabsContainer.getChildAt(targetIndex);
                // callOnClick runs the tab's wrapped listener, so the item's listener fires and
                // the tab is selected just as on a tap. The arrows keep their old targets until
                // updateNavigation runs again.
                childAt.callOnClick();
                scrollToCenter(childAt);
            }
        });
    }

    /**
     * Content fits only when both widths are positive and the tabs are no wider than the scroll
     * view. Example: a scroll view of 1080 px with tabs of 900 px gives true, and tabs of 1200 px
     * give false.
     */
    private final boolean isContentFitting() {
        int width = this.scrollView.getWidth();
        int width2 = this.tabsContainer.getWidth();
        if (width <= 0 || width2 <= 0 || width2 > width) {
            return false;
        }
        return true;
    }

    private final void scrollToCenter(View view) {
        // Puts the view's centre at the centre of the visible area. Example: left 600, width 200
        // and a scroll view width of 1000 give scrollTo(600 + 100 - 500) = 200.
        // HorizontalScrollView clamps a negative x for tabs near the start.
        this.scrollView.scrollTo((view.getLeft() + (view.getWidth() / 2)) - (this.scrollView.getWidth() / 2), 0);
    }

    public final void clearTabs() {
        this.tabsContainer.removeAllViews();
    }

    /**
     * Added before binding; colorManager must already be set, which the constructor's injection
     * provides.
     */
    public final void addItem(SelectionItem selectionItem) {
        SelectableTextView tab = createTab(selectionItem);
        this.tabsContainer.addView(tab);
        this.colorManager.bindColor(R.string.key_primary_tint_color_1, tab);
    }

    private final SelectableTextView createTab(SelectionItem selectionItem) {
        SelectableTextView selectableTextView = new SelectableTextView(getContext());
        selectableTextView.setText(selectionItem.getText());
        // SelectableTextView wraps this listener, so a tap runs the item's listener first and then
        // marks the tab selected; a null listener still selects.
        selectableTextView.setOnClickListener(selectionItem.getListener());
        // The margins are 30 pixels, not dp.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(30, 0, 30, 0);
        selectableTextView.setLayoutParams(layoutParams);
        selectableTextView.setGravity(Gravity.CENTER);
        selectableTextView.setTextColor(getResources().getColor(R.color.primary_tint_color_1));
        // Text is in sp, so it scales with the user's font size, while the margins do not.
        selectableTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        return selectableTextView;
    }

    /**
     * Sets the flag on this tab only, and earlier selections stay unless clearSelection runs
     * first. A position out of range is ignored.
     */
    public final void setSelectedItem(int position) {
        View childAt = this.tabsContainer.getChildAt(position);
        if (childAt != null) {
            childAt.setSelected(true);
        }
    }

    public final HashMap<String, String> getItems() {
        return this.items;
    }

    public final void setItems(HashMap<String, String> hashMap) {
        this.items = hashMap;
    }

    /**
     * Text and click listener for one tab, read by createTab.
     */
    public static final class SelectionItem {
        private final String text;
        private final View.OnClickListener listener;

        public SelectionItem(String text, View.OnClickListener listener) {
            this.text = text;
            this.listener = listener;
        }

        public final String getText() {
            return text;
        }

        public final View.OnClickListener getListener() {
            return listener;
        }
    }
}
