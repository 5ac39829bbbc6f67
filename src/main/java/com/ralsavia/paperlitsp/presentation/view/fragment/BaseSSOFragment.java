package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.ralsavia.paperlitsp.presentation.presenter.SSOConfiguration;
import com.ralsavia.paperlitsp.presentation.presenter.SSOPresenter;
import com.ralsavia.reader.ActivityResultDispatcher;
import com.ralsavia.reader.ActivityResultListener;

/**
 * Base fragment of the SSO flow.
 */
public abstract class BaseSSOFragment extends Fragment implements ActivityResultListener {

  /**
   * Presenter driving the SSO process.
   */
  protected SSOPresenter presenter;

  /**
   * SSO Configuration.
   */

  protected SSOConfiguration config;

  /**
   * The hosting activity, which forwards activity results to this fragment.
   */
  private ActivityResultDispatcher forwarder;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    try {
      // Casts at attach time, so a host activity that is not a ResultForwarder fails here rather
      // than on the first result.
      forwarder = (ActivityResultDispatcher) getActivity();
    } catch (ClassCastException cce) {
      throw new ClassCastException("Activity must implement ForwardActivityResult.");
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Registered only once the activity exists and removed in onDestroy. Results arriving outside
    // that window do not reach this fragment.
    forwarder.addActivityResultListener(this);
    attachPresenter();
  }

  /**
   * Attaches the hosting activity to the presenter.
   */
  protected void attachPresenter() {
    // The presenter is null until setDependencies runs; if it is still null, attaching is skipped.
    if (presenter != null) {
      presenter.attach(getActivity());
    }
  }

  @Override
  public void onDestroy() {
    // The listener is removed before the reference is dropped, so the activity stops forwarding to
    // a destroyed fragment.
    if (forwarder != null) {
      forwarder.removeActivityResultListener(this);
    }
    forwarder = null;
    super.onDestroy();
  }

  /**
   * Sets the basic dependencies needed by the class.
   *
   * @param config     SSO Configuration
   * @param presenter  The presenter walking this class
   */
  protected void setDependencies(SSOConfiguration config, SSOPresenter presenter) {
    this.config = config;
    this.presenter = presenter;
  }

  @Override
  public Context getContext() {
    // Returns the application context rather than the activity, and null once detached.
    FragmentActivity container = getActivity();
    return container == null ? null : container.getApplicationContext();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The presenter must be set by now; a null presenter throws here.
    presenter.handleActivityResult(requestCode, resultCode, data);
  }

}
