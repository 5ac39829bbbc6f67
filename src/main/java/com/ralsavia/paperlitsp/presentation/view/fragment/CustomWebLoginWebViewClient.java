package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ralsavia.paperlitcore.web.client.WebViewClientBase;
import com.ralsavia.paperlitsp.R;
import com.ralsavia.reader.util.ColorUtils;
import com.ralsavia.reader.utils.PPUtilities;
import com.ralsavia.reader.util.debug.Logger;

public final class CustomWebLoginWebViewClient extends WebViewClientBase {
  private final ImageView backButton;
  private final ImageView forwardButton;
  private final View loaderView;

  private final String loginType;

  public CustomWebLoginWebViewClient(Context context, WebView webView, String httpHost,
      View loaderLoading, ImageView back, ImageView forward, String loginType) {
    super(context, null, webView, httpHost, null, "CustomWebLoginFormWebViewClient");

    this.loaderView = loaderLoading;
    this.backButton = back;
    this.forwardButton = forward;

    this.loginType = loginType;
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    // Hiding first keeps the previous page's button tint out of view while the new page loads.
    hideNavigationButtons();
    loaderView.setVisibility(View.VISIBLE);

    super.onPageStarted(view, url, favicon);
    Logger.debug("CustomWebLoginWebViewClient.onPageStarted() - " + this);
  }

  @Override
  public void onPageFinished(final WebView view, String url) {
    showNavigationButtons();
    loaderView.setVisibility(View.GONE);

    // The tint is recomputed after every finished page because back and forward availability
    // changes with each navigation.
    if (view.canGoBack()) enableButton(backButton);
    else disableButton(backButton);
    if (view.canGoForward()) enableButton(forwardButton);
    else disableButton(forwardButton);

    super.onPageFinished(view, url);
    Logger.debug("CustomWebLoginWebViewClient.onPageFinished() - " + this);
  }

  @Override
  public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    // Only logs; the base class's error handling is not called from this override or the HTTP
    // error one below.
    Logger.debug("CustomWebLoginWebViewClient.onReceivedError() - " + this);
  }

  @Override
  public void onReceivedHttpError(WebView view, WebResourceRequest request,
      WebResourceResponse errorResponse) {
    Logger.debug("CustomWebLoginWebViewClient.onReceivedHttpError() - " + this);
  }

  private void hideNavigationButtons() {
    backButton.setVisibility(View.GONE);
    forwardButton.setVisibility(View.GONE);
  }

  private void showNavigationButtons() {
    backButton.setVisibility(View.VISIBLE);
    forwardButton.setVisibility(View.VISIBLE);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    String result = url;
    // App links get their parameters replaced and carry the login type along
    if (url != null && url.startsWith("ralsavia://")) {
      result = PPUtilities.replaceParameters(url);

      Uri uri = Uri.parse(result);
      result = uri.buildUpon()
          .appendQueryParameter("loginType", loginType)
          .build()
          .toString();
    }

    // The log shows the URL as received, not the rewritten one handed to the base class.
    Logger.debug("CustomWebLoginWebViewClient.shouldOverrideUrlLoading() - " + url);
    return super.shouldOverrideUrlLoading(view, result);
  }

  private void disableButton(ImageView button) {
    // Masking with 0x33000000 clears the RGB bits and keeps only the alpha ANDed with 0x33. An
    // opaque tint such as 0xFF2196F3 therefore becomes 0x33000000, black at about 20% opacity,
    // which SRC_IN applies to the icon's shape to dim it.
    button.setColorFilter(
        ColorUtils.getColor(button.getContext(), R.color.primary_tint_color_1) & 0x33000000,
        PorterDuff.Mode.SRC_IN);
  }

  private void enableButton(ImageView button) {
    button.setColorFilter(
        ColorUtils.getColor(button.getContext(), R.color.primary_tint_color_1), PorterDuff.Mode.SRC_IN);
  }
}
