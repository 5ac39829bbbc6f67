/*
 * Hosts the web login page in a WebView with JavaScript on, loading the URL from the arguments.
 * CustomWebLoginWebViewClient receives the activity, the WebView, the start URL, the loader view,
 * the back and forward buttons and the login type.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.navigation.ReaderNavigator;

/**
 * The web login: the sign-in service's page, whose ralsavia:// links carry the login on.
 */
public class SPLoginFragment extends Fragment {

    /**
     * Argument keys that newInstance writes and onCreateView reads.
     */
    private static final String URL = "SPLoginFragment.url";
    private static final String LOGIN_TYPE = "SPLoginFragment.loginType";

    ReaderNavigator readerNavigator;
    AnalyticsTracker analyticsTracker;

    public static SPLoginFragment newInstance(String url, String loginType) {
        SPLoginFragment fragment = new SPLoginFragment();
        Bundle arguments = new Bundle();
        arguments.putString(URL, url);
        arguments.putString(LOGIN_TYPE, loginType);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionInjector.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sp_login, container, false);
        final WebView webView = (WebView) view.findViewById(R.id.sp_login_webview);
        ImageView back = (ImageView) view.findViewById(R.id.sp_login_back);
        ImageView forward = (ImageView) view.findViewById(R.id.sp_login_forward);
        // The buttons move through the WebView's own history, and they are also handed to the
        // client.
        back.setOnClickListener(v -> webView.goBack());
        forward.setOnClickListener(v -> webView.goForward());
        String url = getArguments().getString(URL);
        // JavaScript is turned on before the first load, so the first page already runs with it.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new CustomWebLoginWebViewClient(getActivity(), webView, url,
                view.findViewById(R.id.sp_login_loader), back, forward, getArguments().getString(LOGIN_TYPE)));
        // The client is set before loading, so the first page is already handled by it.
        webView.loadUrl(url);
        return view;
    }
}
