/*
 * Binds the home activity's views. The constructor looks up each view by id under the source view,
 * writes it into the activity's field, and wires the error label's click to onRetry. unbind
 * reverses this by clearing the fields and the listener. The constructor must run once the layout
 * holding these ids is in place.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.presentation.view.component.CustomToolbar;
import com.ralsavia.paperlitsp.presentation.view.component.HomeViewPager;
import com.ralsavia.paperlitsp.presentation.view.component.SlidingTabLayout;
import com.ralsavia.reader.view.PPTextView;

public class PPNativeHomeActivity_ViewBinding implements Unbinder {
  private PPNativeHomeActivity target;
  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View errorLabel;

  public PPNativeHomeActivity_ViewBinding(final PPNativeHomeActivity target, View source) {
    this.target = target;

    // findRequiredView throws an IllegalStateException naming the field when the id is missing. A
    // layout without any of these views therefore fails here rather than later.
    target.swipeIgnoreArea = Utils.findRequiredView(source, R.id.native_home_activity_menu_swipe_ignore_area, "field 'swipeIgnoreArea'");
    target.swipeSensibleArea = Utils.findRequiredView(source, R.id.native_home_activity_menu_swipe_sensible_area, "field 'swipeSensibleArea'");
    target.newsstandToolbar = Utils.findRequiredViewAsType(source, R.id.native_home_activity_toolbar_newsstand_level, "field 'newsstandToolbar'", CustomToolbar.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.native_home_activity_loading_progress, "field 'loadingLayout'", FrameLayout.class);
    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.native_home_activity_loading_progressbar, "field 'loadingProgressBar'", ProgressBar.class);
    errorLabel = Utils.findRequiredView(source, R.id.native_home_activity_error_label, "field 'loadingErrorLabel' and method 'onRetry'");
    target.loadingErrorLabel = Utils.castView(errorLabel, R.id.native_home_activity_error_label, "field 'loadingErrorLabel'", PPTextView.class);
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap starts one retry.
    errorLabel.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetry();
      }
    });
    target.homeSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.fragment_tabbed_container_tab_layout, "field 'homeSlidingTabLayout'", SlidingTabLayout.class);
    target.homeViewPager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'homeViewPager'", HomeViewPager.class);
  }

  @Override
  public void unbind() {
    PPNativeHomeActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeIgnoreArea = null;
    target.swipeSensibleArea = null;
    target.newsstandToolbar = null;
    target.loadingLayout = null;
    target.loadingProgressBar = null;
    target.loadingErrorLabel = null;
    target.homeSlidingTabLayout = null;
    target.homeViewPager = null;

    // Removing the listener drops the label's hold on the target through the click callback.
    errorLabel.setOnClickListener(null);
    errorLabel = null;
  }
}
