/*
 * Formats a string array as bracketed, comma-separated text, such as "[a, b]".
 */
package com.soltebex.txutils.util;

import java.util.Arrays;

public class StringUtils {

    public static String valueOf(String[] array) {
        return Arrays.toString(array);
    }
}
