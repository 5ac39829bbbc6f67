package com.ralsavia.paperlitsp.common.util;

import android.content.Context;

import java.util.Date;

public class DateFormatter {

    /**
     * The date in the user's date format.
     */
    public static String format(Context context, Date date) {
        return android.text.format.DateFormat.getDateFormat(context).format(date);
    }
}
