/*
 * Formats server timestamps and millisecond durations as text.
 */
package com.selvirel.tenyear.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {
    public static final SimpleDateFormat Format_TIME = new SimpleDateFormat(
            "HH:mm:ss", Locale.ENGLISH);
    public static String ConvertTime(String time){
        // Keeps the text before the first "T", so "dayTtime" gives "day"; non-empty input without
        // a "T" makes substring throw.
        return !TextUtils.isEmpty(time)?time.substring(0,time.indexOf("T",0)):time;
    }
    /**
     * 把时长格式化为 HH:mm:ss，0 返回空串
     *
     * @param millis
     *            以毫秒为单位传给 SimpleDateFormat
     * @return
     */
    public static String generateHHMMSSTime(long millis) {
        String result = "";
        if (millis != 0) {
            // Using GMT stops the local offset from shifting the hours, so 3723000 ms gives
            // "01:02:03"; a duration of 24 hours or more wraps around.
            Format_TIME.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
            result = Format_TIME.format(millis);
        }

        return result;
    }
}
