package com.soltebex.txutils.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One preferences file for the app, read and written through the application context.
 */
public class SpUtils {
    private static final String FILE_NAME = "txutils_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return a Boolean when the default is a Boolean, otherwise a String
     */
    public static Object get(Context context, String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            return prefs(context).getBoolean(key, (Boolean) defaultValue);
        }
        return prefs(context).getString(key, (String) defaultValue);
    }

    public static void put(Context context, String key, Object value) {
        if (value instanceof Boolean) {
            prefs(context).edit().putBoolean(key, (Boolean) value).apply();
        } else {
            prefs(context).edit().putString(key, (String) value).apply();
        }
    }
}
