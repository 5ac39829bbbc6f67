package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsavia.paperlitsp.R;
import com.ralsavia.reader.view.PPWebView;

/**
 * Binds WebDialogFragment's web view, progress bar and close button from the inflated view, and
 * clears all three again on unbind.
 */
public class WebDialogFragment_ViewBinding implements Unbinder {
  private WebDialogFragment target;

  public WebDialogFragment_ViewBinding(WebDialogFragment target, View source) {
    this.target = target;

    // The web view and progress bar are required, and the binding fails when either is absent; the
    // close button is optional and stays null when the layout lacks it.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", PPWebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.closeButton = Utils.findOptionalViewAsType(source, R.id.close, "field 'closeButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    WebDialogFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progressBar = null;
    target.closeButton = null;
  }
}
