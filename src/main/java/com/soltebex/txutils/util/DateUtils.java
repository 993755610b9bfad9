package com.soltebex.txutils.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as "yyyy-MM-dd" text.
 */
public class DateUtils {

    public static String today() {
        return getCurrentDate();
    }

    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * @return true when date a is after date b, or the same day when orEqual is set. Both are
     * "yyyy-MM-dd", whose text order is the date order.
     */
    public static boolean compareDate(String a, String b, boolean orEqual) {
        int c = a.compareTo(b);
        return c > 0 || (orEqual && c == 0);
    }
}
