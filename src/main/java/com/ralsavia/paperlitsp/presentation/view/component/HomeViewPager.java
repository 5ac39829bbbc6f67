/*
 * A ViewPager that, once attachSelection has been called, tells the selection presenter which of
 * the adapter's tabbed fragments belongs to each newly selected page.
 */
package com.ralsavia.paperlitsp.presentation.view.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.ralsavia.paperlitsp.presentation.presenter.NativeHomeSelectionPresenter;
import com.ralsavia.paperlitsp.presentation.view.adapter.NativeHomePagerAdapter;

/**
 * The pager of the home's pages; the selection bar's presenter follows the page shown.
 */
public class HomeViewPager extends ViewPager {

    public HomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachSelection(final NativeHomePagerAdapter adapter, final NativeHomeSelectionPresenter presenter) {
        // Each call adds another listener. Only page changes are reported, so the page already
        // shown when attaching is not passed on here.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                presenter.setCurrentPage(adapter.getTabbedFragment(position));
            }
        });
    }
}
