/*
 * Registers the device's push ID with the server through UserSession.checkIn and remembers a
 * successful registration in shared preferences for ten days. register checks the stored expiry
 * first and, when it has passed or cannot be read, runs the check-in on the thread executor.
 * Success stores a JSON token holding the ID and an expiration time, while failure is reported to
 * analytics as a push-service-error. clearRegistrationToken removes the stored token, so the next
 * register call checks in again.
 */
package com.ralsavia.paperlitsp.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ralsavia.paperlitcore.session.UserSession;
import com.ralsavia.reader.ActivityTracker;
import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.concurrency.executor.ThreadExecutor;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * Handles the registration of the push notifications
 */

public class PushRegistrar {

    private AnalyticsTracker analytics;
    private UserSession registrationClient;
    private ThreadExecutor executor;

    public PushRegistrar(AnalyticsTracker analytics,
                         UserSession registrationClient,
                         ThreadExecutor executor) {
        this.executor = executor;
        this.analytics = analytics;
        this.registrationClient = registrationClient;
    }

    /**
     * Does nothing while a stored registration is still valid. userId is not used here.
     */
    public void register(String userId, String registrationId) {
        // The application's context, which the background task captures; there may be no activity.
        final Context context = ActivityTracker.getInstance().getApplicationContext();

        if (isRegistrationExpired(context)) {
            executor.execute(() -> {
                String message;

                try {
                    // The success message is set before the call; when the server does not
                    // accept the ID, the call throws and the error is tracked instead.
                    message = "Device registered, registration ID=" + registrationId;
                    // With a null unregister ID, only the registration branch of
                    // handleRegistration runs, and the callable writes the stored token once
                    // check-in succeeds.
                    handleRegistration(context, registrationId, null, () -> {
                        storeRegistrationToken(context, registrationId);
                        return null;
                    });

                } catch (Exception e) {
                    // Any exception from handleRegistration, including a refused check-in, ends
                    // here; it is tracked and then logged in place of the success message.
                    message = "Error :" + e.getMessage();
                    analytics.track("push-service-error", message);
                }

                Log.d("ReaderApp", "SPPushHelperReceiver.register - " + message);
            });
        }
    }

    private boolean isRegistrationExpired(Context context) {
        // Starts as expired, so a missing, unparsable or dateless token leads to a new check-in.
        boolean expired = true;

        SharedPreferences prefs = context.getSharedPreferences("Ralsavia", Context.MODE_PRIVATE);
        // A missing token reads as an empty string, which JSONObject cannot parse, so the catch
        // leaves the result expired.
        String registrationToken = prefs.getString("registrationToken", "");
        try {
            JSONObject json = new JSONObject(registrationToken);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = format.parse(json.optString("expiration"));
            Date today = Calendar.getInstance().getTime();
            // Example: an expiration ten days ahead is after now, so it is not expired; one equal
            // to or before now counts as expired.
            expired = date.after(today) == false;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return expired;
    }

    /**
     * The token is stored only after the server accepts the ID; otherwise this throws. A non-null
     * unregisterId clears the stored token.
     */
    private void handleRegistration(Context context, String registrationId,
                                    String unregisterId, Callable<Void> callable
    ) throws Exception
    {
        if (registrationId != null) {
            Log.d("ReaderApp", "PushService.OnReceive: registrationId = " + registrationId);
            if (sendRegistrationIdToServer(context, registrationId)) {
                callable.call();
            } else {
                throw new Exception("check-in failed for registration ID " + registrationId);
            }
        }

        if (unregisterId != null) {
            PushRegistrar.clearRegistrationToken(context);
        }
    }

    private static void storeRegistrationToken(Context context, String registrationId) {
        // 10 days time
        Calendar cal = Calendar.getInstance();
        // Same pattern and default time zone as isRegistrationExpired, which parses this value
        // back.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        cal.add(Calendar.DAY_OF_MONTH, 10);    // number of days
        String time = format.format(cal.getTime());

        // save token always on device
        JSONObject json = new JSONObject();
        try {
            json.put("registrationId", registrationId);
            json.put("expiration", time);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SharedPreferences prefs = context.getSharedPreferences("Ralsavia", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Uses the same preferences file and key as isRegistrationExpired and
        // clearRegistrationToken; apply writes asynchronously.
        editor.putString("registrationToken", json.toString());
        editor.apply();
    }

    /**
     * Removing the key makes isRegistrationExpired return true, so the next register call checks
     * in again.
     */
    public static void clearRegistrationToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Ralsavia", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("registrationToken");
        editor.apply();
    }

    private boolean sendRegistrationIdToServer(Context context, String regId) {
        boolean sent = false;
        try {
            Log.d("ReaderApp", "PushService.sendRegistrationIdToServer - sending registration ID " + regId + " to server ");
            // Any exception from checkIn is logged and turned into false, so handleRegistration
            // reports it as a failed check-in.
            sent = registrationClient.checkIn(context, regId);
        } catch (Exception ex) {
            Log.e("ReaderApp", "PushService.sendRegistrationIdToServer - exception while checking in: " + ex.getMessage(), ex);
        }
        return sent;
    }
}
