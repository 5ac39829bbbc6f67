package com.ralsavia.paperlitcore.web.client;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralsavia.paperlitsp.navigation.DeepLinkHandler;
import com.ralsavia.reader.util.debug.Logger;

import java.util.Map;

/**
 * The app's web view client: a loader shows while a page loads, and the app's own ralsavia:// links
 * run as the app's commands instead of loading.
 */
public class WebViewClientBase extends WebViewClient {

    private final Context context;
    private final View loader;
    private final Map<String, String> headers;
    private final String tag;

    /**
     * The headers, when there are any, go with every page the view is led to.
     */
    public WebViewClientBase(Context context, View loader, WebView webView, String url, Map<String, String> headers,
                             String tag) {
        this.context = context;
        this.loader = loader;
        this.headers = headers;
        this.tag = tag;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (loader != null) {
            loader.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (loader != null) {
            loader.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.debug(tag + " follows " + url);
        if (url.startsWith("ralsavia://")) {
            return context instanceof FragmentActivity && new DeepLinkHandler().handleLink((FragmentActivity) context, url);
        }
        if (headers != null) {
            view.loadUrl(url, headers);
            return true;
        }
        return false;
    }
}
