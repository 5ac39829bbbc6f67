package com.ralsavia.reader.util;

import android.content.Context;
import android.net.Uri;

import com.ralsavia.reader.ActivityTracker;
import com.ralsavia.reader.util.net.ConnectionFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;

/**
 * Paths, dates, HTTP fetches and other helpers shared by the app.
 */
public class AppPaths {

    private static final String[] DATE_FORMATS = {"yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};

    /**
     * Reads the server's dates, with or without time and zone; null when none fits.
     */
    public static Date parseDate(String date) {
        if (date != null) {
            String text = date.replaceAll("Z$", "+0000").replaceAll("([+-]\\d\\d):(\\d\\d)$", "$1$2");
            for (String format : DATE_FORMATS) {
                try {
                    return new SimpleDateFormat(format, Locale.US).parse(text);
                } catch (ParseException e) {
                    // try the next format
                }
            }
        }
        return null;
    }

    /**
     * The server's date format, which parseDate reads back; null for no date.
     */
    public static String formatDate(Date date) {
        return date == null ? null : new SimpleDateFormat(DATE_FORMATS[0], Locale.US).format(date);
    }

    /**
     * True when the release falls from backwardDays before the purchase to durationDays after it.
     */
    public static boolean isInRange(int backwardDays, Date purchase, int durationDays, Date release) {
        long day = 24L * 60 * 60 * 1000;
        return !release.before(new Date(purchase.getTime() - backwardDays * day))
                && !release.after(new Date(purchase.getTime() + durationDays * day));
    }

    /**
     * True while durationDays have not passed since the purchase.
     */
    public static boolean isActive(Date purchase, int durationDays) {
        return System.currentTimeMillis() < purchase.getTime() + durationDays * 24L * 60 * 60 * 1000;
    }

    /**
     * True once durationDays have passed since the purchase.
     */
    public static boolean isExpired(Date purchase, int durationDays) {
        return !isActive(purchase, durationDays);
    }

    /**
     * A file path or URL as a Uri; null for none.
     */
    public static Uri toUri(String path) {
        return path == null ? null : path.startsWith("/") ? Uri.fromFile(new java.io.File(path)) : Uri.parse(path);
    }

    /**
     * The folder of the app's own data.
     */
    public static String getPath(Context context) {
        return context.getFilesDir().getPath();
    }

    /**
     * The folder of the running app's own data, whose assets/ holds the downloaded art.
     */
    public static String getBasePath() {
        return getPath(ActivityTracker.getInstance().getApplicationContext());
    }

    public static String getRootPath() {
        return getBasePath();
    }

    /**
     * This app's package information; null when the system has none.
     */
    public static android.content.pm.PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The MD5 of the text, in lower-case hex.
     */
    public static String hash(String text) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes("UTF-8"));
            return String.format("%032x", new java.math.BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Screens whose shorter side has 600dp or more count as tablets.
     */
    public static ActivityTracker.DisplayType getDisplayType(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600
                ? ActivityTracker.DisplayType.DISPLAY_TABLET : ActivityTracker.DisplayType.DISPLAY_PHONE;
    }

    /**
     * Replaces every placeholder in the template with the value, URL-encoded when asked; a null
     * value counts as empty.
     */
    public static String replacePlaceholder(String template, String placeholder, String value, boolean encode) {
        String text = value == null ? "" : encode ? Uri.encode(value) : value;
        return template.replace(placeholder, text);
    }

    public static boolean isVideo(String url) {
        return url != null && url.toLowerCase(Locale.US).matches(".*\\.(mp4|m4v|mpv|mov|3gp|webm|m3u8)([?#].*)?");
    }

    public static boolean isAudio(String url) {
        return url != null && url.toLowerCase(Locale.US).matches(".*\\.(mp3|m4a|aac|ogg|wav)([?#].*)?");
    }

    /**
     * Picture galleries are named as such in their URL.
     */
    public static boolean isGallery(String url) {
        return url != null && url.toLowerCase(Locale.US).contains("gallery");
    }

    /**
     * A GET of the URL with the given headers (or none); the body is read for every status.
     */
    public static HttpResult fetch(String url, HashMap<String, String> headers, ConnectionFactory factory) throws IOException {
        HttpURLConnection connection = factory.open(url);
        try {
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            return read(connection);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Status and body of an opened connection, the error body for a failed request.
     */
    public static HttpResult read(HttpURLConnection connection) throws IOException {
        int status = connection.getResponseCode();
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        return new HttpResult(status, in == null ? "" : readText(in));
    }

    public static String readText(InputStream in) throws IOException {
        try (Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        } finally {
            in.close();
        }
    }

    /**
     * The colour a string such as "#ff0000" names; the default when it names none.
     */
    public static int parseColor(String color, int defaultColor) {
        try {
            return android.graphics.Color.parseColor(color.trim());
        } catch (RuntimeException e) {
            return defaultColor;
        }
    }

    /**
     * Colours the text with a shade of the colour, each channel scaled by the factor.
     */
    public static void tintText(int color, float factor, android.widget.TextView text) {
        text.setTextColor(android.graphics.Color.argb(android.graphics.Color.alpha(color),
                Math.round(android.graphics.Color.red(color) * factor),
                Math.round(android.graphics.Color.green(color) * factor),
                Math.round(android.graphics.Color.blue(color) * factor)));
    }

    /**
     * A size in pixels scaled by the user's text size setting.
     */
    public static int scaleSize(Context context, int size) {
        return Math.round(size * context.getResources().getConfiguration().fontScale);
    }

    /**
     * A URL to show: a path ("/content/about") is taken on the content server.
     */
    public static String resolveUrl(String url) {
        return url != null && url.startsWith("/")
                ? com.ralsavia.paperlitsp.SPApplication.getGraph().appConfiguration().getServerUrl() + url
                : url;
    }

    /**
     * Shows the message with one button, which closes the activity.
     */
    public static void showDialog(final android.app.Activity activity, int message, int button) {
        new android.app.AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
                .setPositiveButton(button, (dialog, which) -> activity.finish()).show();
    }

    /**
     * The text of the file at the path; empty when it cannot be read.
     */
    public static String readText(String path) {
        try {
            return readText(new java.io.FileInputStream(path));
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * The value of the URL's query parameter; null when it has none.
     */
    public static String getParam(String url, String name) {
        return Uri.parse(url).getQueryParameter(name);
    }

    public static String stripQuery(String url) {
        int query = url.indexOf('?');
        return query < 0 ? url : url.substring(0, query);
    }

    public static String stripFragment(String url) {
        int fragment = url.indexOf('#');
        return fragment < 0 ? url : url.substring(0, fragment);
    }

    /**
     * Links to an issue's articles are paths with no scheme, such as "article3.html".
     */
    public static boolean isArticleUrl(String url) {
        return url != null && !url.isEmpty() && Uri.parse(url).getScheme() == null;
    }

    /**
     * An article package is a zip of an article's files.
     */
    public static boolean isArticlePackage(String url) {
        return url != null && url.toLowerCase(Locale.US).endsWith(".zip");
    }

    public static boolean isFileUrl(String url) {
        return url.startsWith("file:") || Uri.parse(url).getScheme() == null;
    }

    /**
     * A path is taken on the content server, as resolveUrl does; other URLs are kept.
     */
    public static String normalizeUrl(String url) {
        return url.startsWith("file:") || !url.startsWith("/") ? url : resolveUrl(url);
    }

    /**
     * What the app adds to the texts it shares.
     */
    public static String getShareSuffix(Context context) {
        return "- " + context.getApplicationInfo().loadLabel(context.getPackageManager());
    }

    /**
     * Makes the folder of the app's own data.
     */
    public static void initPaths(Context context) {
        new java.io.File(getPath(context)).mkdirs();
    }

    /**
     * True once issue pages were downloaded into the app's data.
     */
    public static boolean hasPagesPath(Context context) {
        return new java.io.File(getPath(context), "pages").isDirectory();
    }
}
