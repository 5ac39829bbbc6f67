package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Base for fragments that declare a layout resource, a feed type and a view setup step.
 */
public abstract class HomeTabbedFragment extends Fragment {
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The instance is not retained, so it is rebuilt on configuration changes and any state must
    // come back through the saved Bundle.
    setRetainInstance(false);
  }

  /**
   * Places the given fragment in the provided container id and commits the transaction.
   *
   * @param containerId The container Id to place the fragment in
   * @param fragment The fragment to be placed
   * @param tag The tag for the new fragment
   */
  protected final void replaceFragment(final int containerId, final Fragment fragment,
      final String tag) {
    // When the fragment has no activity, no transaction is created and the call does nothing.
    FragmentActivity activity = getActivity();
    FragmentManager supportFragmentManager =
        activity != null ? activity.getSupportFragmentManager() : null;
    FragmentTransaction transaction =
        supportFragmentManager != null ? supportFragmentManager.beginTransaction() : null;
    if (transaction != null) {
      transaction.replace(containerId, fragment, tag);
    }
    if (transaction != null) {
      transaction.commit();
    }
  }

  /** @see #replaceFragment(int, Fragment, String) */
  protected final void removeFragment(final Fragment fragment) {
    // Same guard as replaceFragment: without an activity nothing happens.
    FragmentActivity activity = getActivity();
    FragmentManager supportFragmentManager =
        activity != null ? activity.getSupportFragmentManager() : null;
    FragmentTransaction transaction =
        supportFragmentManager != null ? supportFragmentManager.beginTransaction() : null;
    if (transaction != null) {
      transaction.remove(fragment);
    }
    if (transaction != null) {
      transaction.commit();
    }
  }

  public enum FeedType {
    NEWSSTAND, HOME_FEED
  }

  public abstract int getTitleResId();

  public abstract FeedType getFeedType();

  public abstract void setupViews();
}
