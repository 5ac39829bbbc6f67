/*
 * Builds one equally wide text tab per page of a ViewPager's adapter and keeps tab and pager in
 * step both ways: a page change selects the tab, and a tap sets the pager's item. Tab text size
 * and padding come from the issue layout provider for the template set beforehand. TabStrip draws
 * the underline beneath the selected child.
 */
package com.ralsavia.paperlitsp.presentation.view.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsavia.paperlitsp.SPApplication;
import com.ralsavia.paperlitsp.presentation.view.IssueLayoutProvider;

/**
 * The tab strip over a ViewPager: one tab per page, titled by the adapter, the selected one
 * underlined in the indicator colour; a tap shows its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final TabStrip tabStrip;
    private int selectedTemplate;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the strip to the scroll view's width, so the weighted tabs share
        // the full width.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Read only when the tabs are built, so it must be set before setViewPager.
     */
    public void setSelectedTemplate(int template) {
        selectedTemplate = template;
    }

    public void setSelectedIndicatorColors(int... colors) {
        // Only the first colour is used, so at least one must be passed.
        tabStrip.indicatorPaint.setColor(colors[0]);
        tabStrip.invalidate();
    }

    /**
     * The pager must already have its adapter. The tabs are built once here, so later adapter
     * changes do not rebuild them.
     */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabStrip.select(position);
            }
        });
        populateTabs();
    }

    private void populateTabs() {
        tabStrip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        IssueLayoutProvider issueLayoutProvider = SPApplication.getGraph().issueLayoutProvider();
        Rect padding = issueLayoutProvider.getTabPadding(getContext(), selectedTemplate);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, issueLayoutProvider.getTabTextSize(getContext(), selectedTemplate));
            tab.setPadding(padding.left, padding.top, padding.right, padding.bottom);
            tab.setOnClickListener(view -> viewPager.setCurrentItem(position));
            // Zero width with weight 1 gives equal shares: three tabs in a 900 px strip get 300 px
            // each.
            tabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Selects the pager's current page so the underline shows before any page change.
        tabStrip.select(viewPager.getCurrentItem());
    }

    private static class TabStrip extends LinearLayout {

        final Paint indicatorPaint = new Paint();
        private int selected;

        TabStrip(Context context) {
            super(context);
            // A ViewGroup is marked will-not-draw by default; without this line, onDraw and the
            // underline would never run.
            setWillNotDraw(false);
        }

        void select(int position) {
            selected = position;
            for (int i = 0; i < getChildCount(); i++) {
                // The selected state lets tab text selectors react, and invalidate moves the
                // underline.
                getChildAt(i).setSelected(i == position);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            View tab = getChildAt(selected);
            if (tab != null) {
                // Three density-independent pixels, rounded: at density 2.0 the bar is 6 px high,
                // drawn along the strip's bottom from the tab's left edge to its right edge. When
                // there is no tab at that index, nothing is drawn.
                int thickness = Math.round(3 * getResources().getDisplayMetrics().density);
                canvas.drawRect(tab.getLeft(), getHeight() - thickness, tab.getRight(), getHeight(), indicatorPaint);
            }
        }
    }
}
