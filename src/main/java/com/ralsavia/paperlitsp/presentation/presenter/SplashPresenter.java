/*
 * Runs the bootstrap check at start and can send the user back to the splash screen on a later
 * attach. enabled starts false and is set only by enable or retry. onAttach then restarts at the
 * splash activity when the tracker reports online, and launchSplash clears the flag first, so this
 * happens once per enable. When the bootstrap is ready, a sync runs unless a stored flag already
 * marks archived issues as updated. On error, the sign-in screen opens if any sign-in-related
 * feature is on. Neither branch acts when bootstrap is disabled.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitsp.presentation.view.activity.SPSplashScreenActivity;
import com.ralsavia.paperlitsp.bootstrap.ReaderSyncTask;
import com.ralsavia.paperlitsp.sync.bootstrap.BootstrapCallback;
import com.ralsavia.paperlitsp.sync.bootstrap.BootstrapManager;
import com.ralsavia.reader.navigation.ReaderNavigator;
import com.ralsavia.reader.ActivityTracker;

public class SplashPresenter implements Presenter {
  private BootstrapManager bootstrapManager;
  private Context context;
  private AppConfiguration configuration;
  private ReaderNavigator navigator;
  private boolean enabled;

  public SplashPresenter(Context context, AppConfiguration configuration, ReaderNavigator navigator) {
    this.bootstrapManager = BootstrapManager.getInstance();
    this.context = context;
    this.configuration = configuration;
    this.navigator = navigator;
    disable();
  }

  public void onAttach(Context context) {
    if (enabled && ActivityTracker.getInstance().isOnline()) {
      launchSplash(context);
    }
  }

  public void refresh() {

  }

  private void launchSplash(Context from) {
    disable();
    // navigate to the splash screen activity
    Intent splashIntent = new Intent(from, SPSplashScreenActivity.class);
    // NEW_TASK lets a non-activity context start the splash, and CLEAR_TOP removes activities
    // above an existing splash instance; an activity caller is also finished.
    splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    from.startActivity(splashIntent);
    if (from instanceof Activity) {
      ((Activity) from).finish();
    }
  }

  @Override
  public void detach() {

  }

  public void enable() {
    this.enabled = true;
  }

  /**
   * Restarts at the splash screen now when online, else on a later attach online.
   */
  public void retry(Activity activity) {
    enable();
    onAttach(activity);
  }

  public void stopRetries() {
    disable();
  }

  private void disable() {
    this.enabled = false;
  }

  public void start(final Activity activity) {
    // add a listener to the bootstrapManager
    this.bootstrapManager.check(new BootstrapCallback() {
      @Override
      public void onReady(String version) {
        if (!SplashPresenter.this.configuration.isBootstrapDisabled() &&
            needsArchivedUpdate(activity)) {
          SplashPresenter.this.markArchivedUpdated(activity);
        }
      }

      @Override
      public void onError(String version) {
        if (!SplashPresenter.this.configuration.isBootstrapDisabled() &&
            SplashPresenter.this.requiresSignIn()) {
          SplashPresenter.this.navigator.showSso();
        }
      }
    });

    // start the bootstrap
    this.bootstrapManager.init(activity.getApplicationContext());
  }

  /**
   * Runs the reader sync and records that the archived issues were updated.
   */
  private void markArchivedUpdated(Activity activity) {
    new ReaderSyncTask().sync();

    // getPreferences is private to the activity, so the flag lives in the preferences of the
    // activity passed to start and another activity would not see it.
    SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("ARCHIVED_ISSUES_UPDATED", true);

    // apply writes in the background, and the flag is set only after the sync call returns.
    editor.apply();
  }

  private boolean needsArchivedUpdate(Activity activity) {
    SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
    return !prefs.getBoolean("ARCHIVED_ISSUES_UPDATED", false);
  }

  private boolean requiresSignIn() {
    return configuration.isAuthenticationEnabled() || configuration.isAccountEnabled() || configuration.isPaywallEnabled();
  }
}
