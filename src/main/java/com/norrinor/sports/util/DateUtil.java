package com.norrinor.sports.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /**
     * Unix time in seconds, as the server sends it, to "yyyy-MM-dd HH:mm"; "1466000000" gives
     * "2016-06-15 22:13" in UTC+8. An empty value gives "".
     */
    public static String timesOne(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // A new formatter on each call, because SimpleDateFormat is not thread-safe; the device
        // time zone applies.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Non-numeric text throws NumberFormatException.
        return sdf.format(new Date(Long.parseLong(time.trim()) * 1000L));
    }
}
