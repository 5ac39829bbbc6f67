/*
 * Shows a web page in a WebView with JavaScript and DOM storage on, loading the URL given to
 * newInstance after resolving it through AppPaths. fill lets the app send a new URL while the page
 * is shown. The new URL is stored in the arguments, so a later onCreateView loads it, and it is
 * loaded at once when the view already exists.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ralsavia.paperlitcore.web.client.WebViewClientBase;
import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.util.helper.PayloadSink;
import com.ralsavia.reader.util.AppPaths;

import org.json.JSONObject;

/**
 * A configured web page shown as a screen of the app; a new URL may be handed to it while it shows.
 */
public class WebContentLiveFragment extends BaseFragment implements PayloadSink {

    /**
     * Argument key under which the page URL is kept, whether it came from newInstance or from
     * fill.
     */
    private static final String URL = "WebContentLiveFragment.url";

    private WebView webView;

    public static WebContentLiveFragment newInstance(String url) {
        WebContentLiveFragment fragment = new WebContentLiveFragment();
        Bundle arguments = new Bundle();
        arguments.putString(URL, url);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_content, container, false);
        webView = (WebView) view.findViewById(R.id.web_content_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        String url = AppPaths.resolveUrl(getArguments().getString(URL));
        webView.setWebViewClient(new WebViewClientBase(getActivity(), view.findViewById(R.id.web_content_progress),
                webView, url, null, WebContentLiveFragment.class.getName()));
        webView.loadUrl(url);
        return view;
    }

    @Override
    public void fill(JSONObject payload) {
        String url = payload.optString("command_url", null);
        getArguments().putString(URL, url);
        // A payload without "command_url" stores null and loads nothing. Before onCreateView has
        // run, webView is null, so only the stored URL changes.
        if (webView != null && url != null) {
            webView.loadUrl(AppPaths.resolveUrl(url));
        }
    }
}
