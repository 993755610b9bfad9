/*
 * Reformats a date string from one pattern to another using the China locale. It returns the input
 * unchanged if parsing or formatting fails.
 */
package com.soltebex.dtzyy_hospital.common.utils;

import com.soltebex.txutils.db.log.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 描述：日期工具
 */

public class DateUtils {

    public static String convertDateFormat(String source, String sourcePattern,
                                           String targetPattern) {
        try {
            Date date;
            // A source shorter than the pattern is parsed with the pattern cut to the same length.
            // For example, "2020-01-05" with "yyyy-MM-dd HH:mm:ss" is parsed with "yyyy-MM-dd".
            // This lines up only when the pattern letters match the text character for character.
            if (source.length() < sourcePattern.length()) {
                date = new SimpleDateFormat(sourcePattern.substring(0, source.length()),
                        Locale.CHINA).parse(source);
            } else {
                date = new SimpleDateFormat(sourcePattern, Locale.CHINA).parse(source);
            }
            SimpleDateFormat sdf = new SimpleDateFormat(targetPattern, Locale.CHINA);
            return sdf.format(date);
        } catch (Exception e) {
            Logger.log(e.toString());
            e.printStackTrace();
            // Any exception, including one from a null argument, falls back to returning the
            // original string.
            return source;
        }
    }
}
