/*
 * Tells whether a timestamp falls on the current calendar day, using the default time zone and
 * calendar that Calendar.getInstance provides.
 */
package com.quasanex.game.util;

import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    private static final String TAG = "DateUtil";

    /**
     * 判断是不是今天
     */
    public static boolean isToday(long timeMillis) throws Exception {
        boolean isToday = false;
        Calendar time1 = Calendar.getInstance();
        time1.setTime(new Date(System.currentTimeMillis()));
        Calendar time2 = Calendar.getInstance();
        time2.setTime(new Date(timeMillis));
        boolean sameYear = time2.get(Calendar.YEAR) == time1.get(Calendar.YEAR);
        boolean sameMonth = time2.get(Calendar.MONTH) == time1.get(Calendar.MONTH);
        // Day of year alone would decide the answer within one year. Year and month are checked
        // first, and a mismatch returns false without logging.
        if (sameYear && sameMonth) {
            // 一年当中的第几天
            int diffDay = time2.get(Calendar.DAY_OF_YEAR)
                    - time1.get(Calendar.DAY_OF_YEAR);
            LogUtil.logDebug(TAG, " is today diffDay = " + diffDay);
            if (diffDay == 0) {
                isToday = true;
                LogUtil.logDebug(TAG, " is today true");
            }
        }
        return isToday;
    }
}
