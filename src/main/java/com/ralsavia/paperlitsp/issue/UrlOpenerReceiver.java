/*
 * Opens URLs that arrive through the browser URL receiver, choosing how by their scheme and a
 * destination name. openUrl sends any non-web scheme to the system as a view intent and passes
 * http, https and file URLs to dispatch, which picks one of four openers by destination. Those
 * openers start an in-app header or browser activity, a mini web view or a dialog broadcast, a
 * Chrome custom tab, or an external viewer. The header and in-app browser activity paths also
 * record a screen view through the inherited tracker.
 */
package com.ralsavia.paperlitsp.issue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;

import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.reader.ActivityTracker;
import com.ralsavia.reader.activity.PPBrowserActivity;
import com.ralsavia.reader.activity.PPHeaderActivity;
import com.ralsavia.reader.activity.PPMiniWebViewActivity;
import com.ralsavia.reader.browser.BrowserUrlReceiver;

import java.util.List;

public class UrlOpenerReceiver extends BrowserUrlReceiver {

    public UrlOpenerReceiver() {
        ActionInjector.inject(this);
    }

    @Override
    protected void openUrl(Context context, String destination, String url) {

        // A URL whose scheme is not http, https or file, such as mailto:x or tel:123, goes to
        // whichever app can view it, and is dropped without error when none resolves.
        if (!isWebUrl(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // Starting an activity from a context that is not an Activity requires this flag.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (canHandleIntent(context, intent)) {
                context.startActivity(intent);
            }
        } else {
            dispatch(context, destination, url);
        }
    }

    /**
     * Check if the request can be handled by the device.
     *
     * @param context - current context
     * @param intent  - intent object
     * @return true if request can be handled
     */
    private static boolean canHandleIntent(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        // Counts only activities matched with MATCH_DEFAULT_ONLY, that is, those accepting the
        // intent with the default category.
        return (list.size() > 0);
    }

    /**
     * Converts <code>url</code> string into an <code>Uri</code>
     * and tries to resolve the scheme.
     *
     * @param url - "http://...", "https://...", "file://", ...
     * @return weather or not the scheme is 'http', 'https' or 'file'
     */
    private boolean isWebUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        return scheme != null && (scheme.equalsIgnoreCase("HTTP") || scheme.equalsIgnoreCase("HTTPS") || scheme.equalsIgnoreCase("FILE"));
    }

    private void dispatch(Context context, String destination, String url) {
        // A destination string matching no case opens nothing.
        switch (destination) {
            case "header":
                openInHeader(context, url);
                break;
            case "mini":
                openMiniWebView(context, url);
                break;
            case "browser":
                openInBrowser(context, url);
                break;
            case "safari":
                openSafari(context, url);
                break;
        }
    }

    private void openInHeader(Context context, String url) {
        Intent intent = new Intent(context,
                PPHeaderActivity.class);
        intent.setData(Uri.parse(url));
        intent.putExtra("SENDER", context.getClass().getCanonicalName());
        ActivityTracker.startActivity(context, intent);
        tracker.trackScreen("web/{url}".replace("{url}", url));
    }

    private void openInBrowser(Context context, String url) {
        // Custom tabs need an Activity, so the context is used when it is one, otherwise the
        // activity that ActivityTracker reports as current.
        Activity activity = null;

        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            if (ActivityTracker.getCurrentActivity() != null) {
                activity = ActivityTracker.getCurrentActivity();
            }
        }

        // Falls back to the in-app browser activity when no activity is known, when Chrome's
        // custom-tab service is missing, or when the URL starts with "file".
        if (activity != null && isChromeCustomTabsAvailable(activity) && !isFileUrl(url)) {
            openCustomTab(activity, url);
        } else {
            Intent intent = new Intent(context, PPBrowserActivity.class);
            intent.setData(Uri.parse(url));
            intent.putExtra("SENDER", context.getClass().getCanonicalName());
            ActivityTracker.startActivity(context, intent);
            tracker.trackScreen("web/{url}".replace("{url}", url));
        }
    }

    private boolean isFileUrl(String url) {
        return url.startsWith("file");
    }

    private static boolean isChromeCustomTabsAvailable(Context context) {
        final Intent CUSTOM_TAB_INTENT_CHECK = new Intent("android.support.customtabs.action.CustomTabsService");
        final String CUSTOM_TABS_CHROME_PACKAGE = "com.android.chrome";
        // Restricting the query to Chrome's package means only Chrome counts as a custom-tab
        // provider, matching the package pinned in openCustomTab.
        CUSTOM_TAB_INTENT_CHECK.setPackage(CUSTOM_TABS_CHROME_PACKAGE);

        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentServices(CUSTOM_TAB_INTENT_CHECK, 0);
        if (list == null || list.isEmpty()) {
            return false;
        }

        return true;
    }

    private void openCustomTab(Activity activity, String url) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(activity.getResources().getColor(R.color.primary_background_color_1));
        CustomTabsIntent customTabsIntent = builder.build();
        // Pinned to Chrome so the tab opens in the same app whose service
        // isChromeCustomTabsAvailable found.
        customTabsIntent.intent.setPackage("com.android.chrome");
        customTabsIntent.launchUrl(activity, Uri.parse(url));
    }

    /**
     * Opens the url in a web dialog or in a mini web view.
     *
     * @param url - url string
     */
    private void openMiniWebView(final Context context, final String url) {

        // A null context opens nothing.
        if (context != null) {
            // A FragmentActivity broadcasts the URL under PPNativeHomeActivity.openWebContent,
            // whose receiver shows it in a dialog. Any other non-null context starts the mini web
            // view activity.
            if (context instanceof FragmentActivity) {

                Intent webContentIntent = new Intent("PPNativeHomeActivity.openWebContent");
                webContentIntent.putExtra("PPNativeHomeActivity.webContentUrl", url);
                LocalBroadcastManager.getInstance(context).sendBroadcast(webContentIntent);
            } else {
                Intent intent = new Intent(context, PPMiniWebViewActivity.class);
                intent.setData(Uri.parse(url));
                ActivityTracker.startActivity(context, intent);
            }
        }
    }

    private void openSafari(Context context, String url) {
        if (context != null) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            // Opens the URL in an external viewer chosen by the system instead of an in-app
            // screen.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setData(Uri.parse(url));
            context.startActivity(i);
        }
    }
}
