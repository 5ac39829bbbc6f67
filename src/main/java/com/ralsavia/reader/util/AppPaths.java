package com.ralsavia.reader.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Paths, dates and other helpers shared by the app.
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
}
