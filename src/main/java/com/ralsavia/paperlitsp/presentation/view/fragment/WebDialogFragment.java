/*
 * A dialog that loads a URL in a PPWebView with JavaScript and DOM storage turned on. newInstance
 * stores the URL and two flags. onCreate reads them from saved state if present, otherwise from
 * the arguments, and registers for the "DismissDialogCommand.dismiss" local broadcast. The
 * back-button flag makes the dialog non-cancelable and swallows the back key. The close-button
 * flag picks the layout that has a close icon. On dismissal it broadcasts
 * "WebDialogFragment.onDismiss" and unregisters the dismiss receiver.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralsavia.paperlitcore.web.client.WebViewClientBase;
import com.ralsavia.paperlitsp.R;
import com.ralsavia.reader.util.AppPaths;
import com.ralsavia.reader.view.PPWebView;

public class WebDialogFragment extends BaseDialogFragment implements DialogInterface.OnKeyListener
{
    private static final String URL = "WebDialogFragment.url";
    private static final String DISABLE_BACK_BUTTON = "WebDialogFragment.disableBackButton";
    private static final String CLOSE_BUTTON = "WebDialogFragment.closeButton";
    /**
     * Action of the broadcast sent from onDismiss; it carries no extras.
     */
    private static final String DISMISS = "WebDialogFragment.onDismiss";

    /**
     * Holds the URL after AppPaths.resolveUrl, not the raw argument.
     */
    private String url;
    private boolean disableBackButton;
    private boolean showCloseButton;

    @BindView(R.id.webview)
    PPWebView webView;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    // Only present in the layout with a close button
    @Nullable
    @BindView(R.id.close)
    ImageView closeButton;

    public static WebDialogFragment newInstance(String url, boolean disableBackButton, boolean showCloseButton)
    {
        WebDialogFragment fragment = new WebDialogFragment();

        Bundle arguments = new Bundle();
        arguments.putString(URL, url);
        arguments.putBoolean(DISABLE_BACK_BUTTON, disableBackButton);
        arguments.putBoolean(CLOSE_BUTTON, showCloseButton);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // On recreation the saved state wins. The saved url is already resolved and goes through
        // AppPaths.resolveUrl a second time.
        readArguments(savedInstanceState == null? getArguments() : savedInstanceState);

        IntentFilter intentFilter = new IntentFilter("DismissDialogCommand.dismiss");
        // Registered for the fragment's lifetime and unregistered in onDismiss, or by the receiver
        // itself after its first broadcast.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(dismissReceiver, intentFilter);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        configureBackKey(dialog);
        return dialog;
    }

    private void configureBackKey(Dialog dialog)
    {
        // The key listener is always set. onKey only consumes the back key when it is disabled, so
        // other keys keep their default handling.
        dialog.setOnKeyListener(this);

        if (disableBackButton)
        {
            // Turns off cancelling by back and by an outside touch. onKey also consumes the back
            // key itself.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view;
        if (showCloseButton)
        {
            // Only this layout contains R.id.close. With the other layout, closeButton stays null
            // after binding.
            view = inflater.inflate(R.layout.fragment_web_dialog_close_button, container, false);
        }
        else
        {
            view = inflater.inflate(R.layout.fragment_web_dialog, container, false);
        }

        // Binding must come before applyDialogStyle and the WebView setup, which read the bound
        // views.
        ButterKnife.bind(this, view);
        applyDialogStyle();

        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        // The client is given the progress bar, web view and URL. It is set before loadUrl, so the
        // first page load already goes through it.
        WebViewClientBase wvc = new WebViewClientBase(getActivity(), progressBar, webView, url, null, WebDialogFragment.class.getName());
        webView.setWebViewClient(wvc);
        webView.loadUrl(url);

        return view;
    }

    private void readArguments(Bundle arguments)
        {
            // A missing URL key reaches AppPaths.resolveUrl as null, and missing flags default to
            // false.
            url = AppPaths.resolveUrl(arguments.getString(URL));
        disableBackButton = arguments.getBoolean(DISABLE_BACK_BUTTON, false);
        showCloseButton = arguments.getBoolean(CLOSE_BUTTON, false);
        }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Saves the same three keys that readArguments reads, so onCreate can rebuild the state
        // from outState.
        super.onSaveInstanceState(outState);
        outState.putString(URL, url);
        outState.putBoolean(DISABLE_BACK_BUTTON, disableBackButton);
        outState.putBoolean(CLOSE_BUTTON, showCloseButton);
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        Intent i = new Intent(DISMISS);
        // The broadcast is sent before the receiver is unregistered, and this dialog does not
        // listen for its own action.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(i);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(dismissReceiver);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        // Swallow the back key while it is disabled
        if ((keyCode ==  KeyEvent.KEYCODE_BACK))
        {
            if (disableBackButton)
            {
                // Returning true consumes both the down and up events of the back key. Returning
                // false lets the dialog handle the key normally.
                return true;
            }
        }
        return false;
    }

    private BroadcastReceiver dismissReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Unregisters first so only one broadcast is handled, and only dismisses while the
            // fragment is still added.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            if (isAdded()) {
                dismiss();
            }
        }
    };

    private void applyDialogStyle()
    {
        // Runs only with the close-button layout. The icon is tinted with primary_tint_color_1 and
        // dismisses the dialog when clicked.
        if (closeButton != null)
        {
            tintIconWithClick(closeButton, R.color.primary_tint_color_1, view -> dismiss());
        }
    }
}
