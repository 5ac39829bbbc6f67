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
}
