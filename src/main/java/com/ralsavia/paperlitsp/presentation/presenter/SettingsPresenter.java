/*
 * Shows or hides the loading view according to whether accounts are enabled in the configuration,
 * once per bind call. setView must come before bind, because the view is used without a null
 * check. The lifecycle methods do nothing.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import android.content.Context;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitsp.presentation.view.LoadingView;

public class SettingsPresenter implements Presenter {
  private AppConfiguration configuration;
  private LoadingView view;

  public SettingsPresenter(AppConfiguration configuration) {
    this.configuration = configuration;
  }

  public void onAttach(Context context) {

  }

  public void refresh() {

  }

  @Override
  public void detach() {

  }

  public void setView(LoadingView view) {
    this.view = view;
  }

  public void bind() {
    updateLoading();
  }

  private void updateLoading() {
    applyLoadingVisibility();
  }

  private void applyLoadingVisibility() {
    boolean visible = isLoadingVisible();
    view.setLoadingVisible(visible);
  }

  private boolean isLoadingVisible() {
    return configuration.isAccountEnabled();
  }
}
