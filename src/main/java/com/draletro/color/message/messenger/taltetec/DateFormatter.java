package com.draletro.color.message.messenger.taltetec;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {

    /**
     * Date and minute of a time in milliseconds, e.g. "2026-12-16 17:40".
     */
    public static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }
}
