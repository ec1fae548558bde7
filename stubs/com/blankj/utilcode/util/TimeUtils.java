// Stand-in for utilcode 1.x com.blankj.utilcode.util.TimeUtils: time spans and formatting.
package com.blankj.utilcode.util;

import java.text.DateFormat;
import java.util.Date;

public final class TimeUtils {
    /** unit is a TimeConstants value in milliseconds (1 = milliseconds). */
    public static long getTimeSpan(long millis1, long millis2, int unit) {
        return Math.abs(millis1 - millis2) / unit;
    }

    public static String millis2String(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }
}
