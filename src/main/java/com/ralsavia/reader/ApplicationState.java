/*
 * Keeps one process-wide description of the device and app as a JSON object. The first call to
 * create builds the single instance and fills it with device, build, package, locale, screen and
 * user-agent keys. Later calls return that instance and ignore their arguments. getFullState
 * serialises the snapshot, parses a copy, and adds values that can change at run time: a
 * timestamp, the current screen size, network type and operator, a fresh device id, the project id
 * and, when an account exists, its user id. putSafe and setBundleId change keys without making
 * callers handle JSONException.
 */
package com.ralsavia.reader;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ralsavia.paperlitcore.R;
import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitcore.device.DeviceInfo;
import com.ralsavia.paperlitcore.domain.AccountRepository;
import com.ralsavia.reader.util.AppPaths;
import com.ralsavia.reader.util.MapJSONObject;
import com.ralsavia.reader.util.debug.Logger;
import com.ralsavia.reader.util.debug.Preconditions;

import java.text.DecimalFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import junit.framework.Assert;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplicationState extends MapJSONObject {

    private final Application application;
    /**
     * Assigned by the private constructor and returned by getInstance, which gives null until
     * create has run.
     */
    private static ApplicationState instance;
    private final NetworkInfoProvider networkInfo;
    private final AppConfiguration configuration;
    private final AccountRepository accountRepository;

    private ApplicationState(final Application application,final AppConfiguration configuration,final AccountRepository accountRepository) {
        super();
        this.application = application;
        instance = this;
        networkInfo = new NetworkInfoProvider(application.getApplicationContext());
        this.configuration = configuration;
        this.accountRepository = accountRepository;
    }

    /**
     * Synchronized so two first calls cannot build two instances; after the first call the
     * metrics, display, configuration and repository passed in are not used.
     */
    public static synchronized ApplicationState create(final Application application, final DisplayMetrics metrics, final Display display,final AppConfiguration configuration,final AccountRepository accountRepository) {
        String deviceId;
        if (instance == null) {
            instance = new ApplicationState(application,configuration,accountRepository);

            // A JSONException from any put is printed and ends the filling, keeping the keys put
            // before it; the instance is still returned.
            try {
                deviceId = DeviceInfo.getInstance().getDeviceId(application);
                instance.put("uniqueIdentifier", deviceId);
                instance.put("deviceId", deviceId);
                instance.put("drm", "v2");
                instance.put("name", "");
                instance.put("systemName", "Android");
                instance.put("systemVersion",Build.VERSION.RELEASE);
                instance.put("model", Build.MODEL);
                instance.put("deviceBrand", Build.BRAND);
                instance.put("deviceModel", Build.MODEL);
                // Any display type other than DISPLAY_PHONE is reported as tablet; deviceClass and
                // target below use the same rule.
                instance.put( "deviceType", AppPaths.getDisplayType(application) == ActivityTracker.DisplayType.DISPLAY_PHONE ? "phone" : "tablet");
                instance.put("manufacturer", Build.MANUFACTURER);
                instance.put("fingerprint", Build.FINGERPRINT);
                final PackageInfo pInfo = AppPaths.getPackageInfo(application);
                Preconditions.checkNotNull(pInfo);
                if (pInfo != null) {
                    instance.put("bundleId", pInfo.packageName);
                    instance.put("bundleIdStore", pInfo.packageName);
                    instance.put("bundleVersion", pInfo.versionName);
                    instance.put("bundleCode", Integer.toString(pInfo.versionCode));
                }
                instance.put("bundleName", application.getString(R.string.app_name));
                instance.put("hash", AppPaths.hash(deviceId));
                instance.put("language", Locale.getDefault().getLanguage());
                // Display name followed by the zone id in parentheses, for example Greenwich Mean
                // Time (GMT).
                instance.put("timeZone", TimeZone.getDefault().getDisplayName() + " (" + TimeZone.getDefault().getID() + ")");
                instance.put("folioVersion", String.valueOf("29.0.0"));
                instance.put("screenDpi", String.valueOf(metrics.densityDpi));
                // Short screen side in inches: a 1080 by 1920 display at 480 dpi gives 1080 / 480
                // = 2.25, and times 100 the "###" pattern writes 225.
                final float shortSideInches = (float) Math.min(display.getWidth(), display.getHeight()) / metrics.densityDpi;
                final DecimalFormat formatter = new DecimalFormat("###");
                instance.put("screenScale", formatter.format(shortSideInches * 100));
                instance.put("email", "");

                final String deviceTypeName = AppPaths.getDisplayType(application) == ActivityTracker.DisplayType.DISPLAY_PHONE ? "phone" : "tablet";
                instance.put("deviceClass", deviceTypeName);
                instance.put("target", deviceTypeName);
                final String userAgent;
                // JELLY_BEAN is API 16, so from API 17 the default agent comes from WebSettings
                // without a view, and older releases build a throwaway WebView to read it.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                    userAgent = WebSettings.getDefaultUserAgent(application);
                } else {
                    userAgent = new WebView(application).getSettings().getUserAgentString();
                }

                // The app name and version name are appended straight after the marker text, with
                // no separator between them.
                final String uaStr = userAgent + "(compatible; Kioskreader)/" + application.getString(R.string.app_name) + pInfo.versionName;
                instance.put("webViewUserAgent", uaStr);


            } catch (final JSONException e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    @Override
    public String toString() {

        String res = super.toString();

        // Android's JSONObject.toString returns null when serialisation fails. In that case the
        // map from toMap is rebuilt into a new JSONObject, and if that throws a RuntimeException
        // the method still returns null.
        if(res == null){
            try{
                final Map<String, Object> current = toMap();
                Log.w("Kioskreader", "PPApplicationState.toString - super.toString returns null, trying to recover.\ncurrent state:\n"+ current.toString());
                final JSONObject recovery = new JSONObject(current);
                res = recovery.toString();
            } catch (final RuntimeException e) {
                Log.w("Kioskreader","PPApplicationState.toString - super.toString returns null, recover fails.");
            }
        }

        return res;
    }

    /**
     * Returns the full state
     * @return JSONObject full state (including screen metrics, network details, etc.)
     */
    public JSONObject getFullState() {
        // Works on a parsed copy of the serialised state, so keys put into fullState never reach
        // this instance.
        final String state = toString();

        // JUnit's assertNotNull throws AssertionFailedError when toString returned null, putting
        // the key count and key names in its message.
        Assert.assertNotNull("The state is corrupted. Number of state elements: " + length() + "\n keys: " + names(),state);

        JSONObject fullState = null;

        try {
            fullState = new JSONObject(state);
            // These values are read fresh on each call rather than stored at creation.
            fullState.put("timestamp", Long.toString(System
                    .currentTimeMillis()));
            final WindowManager wm = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
            final Display defaultDisplay = wm.getDefaultDisplay();
            fullState.put("screenWidth", Integer.toString(defaultDisplay.getWidth()));
            fullState.put("screenHeight", Integer.toString(defaultDisplay.getHeight()));
            fullState.put("networkType", networkInfo.getNetworkType());
            fullState.put("networkOperator", networkInfo.getNetworkOperator());
            // Overwrites the two id keys in the copy with a new lookup, in place of the values
            // stored by create.
            final String deviceId = DeviceInfo.getInstance().getDeviceId(application);
            fullState.put("uniqueIdentifier", deviceId);
            fullState.put("deviceId", deviceId);
            fullState.put("projectId",configuration.getProjectId());
            final com.ralsavia.paperlitcore.domain.UserAccount currentAccount = accountRepository.getCurrentAccount();
            // ralsaviaId is present only when getCurrentAccount returns an account.
            if(currentAccount != null) {
                fullState.put("ralsaviaId",currentAccount.getUserId());
            }
        } catch (final JSONException e) {
            // After a JSONException the error is logged and the partly built result is returned:
            // null if parsing failed, otherwise the copy with the keys put so far.
            Logger.e("unable to return the full state " + e.getMessage());
        }

        return fullState;
    }

    public static ApplicationState getInstance(){
        return instance;
    }

    /**
     * JSONObject.put throws JSONException for a null key or a NaN or infinite number; here that is
     * printed and the call returns normally.
     */
    public void putSafe(final String key, final Object value) {
        try {
            put(key, value);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the value that was removed, or null when the key was absent.
     */
    public Object removeKey(final String key){
        return remove(key);
    }

    /**
     * Overwrites the package name that create stored under bundleId; bundleIdStore keeps the value
     * from creation.
     */
    public void setBundleId(final String bundleId) {
        putSafe("bundleId", bundleId);
    }

}
