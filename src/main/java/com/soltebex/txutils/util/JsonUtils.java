/*
 * Converts between objects and JSON text through one shared Gson instance; the TypeToken overload
 * keeps generic type arguments, such as a list's element type, that a plain Class loses.
 */
package com.soltebex.txutils.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Gson conversions. fromJson gives null for null or "".
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        return GSON.fromJson(json, typeToken.getType());
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
