package com.soltebex.txutils.util;

import android.util.Base64;

import java.nio.charset.Charset;

public class EncodeUtils {

    /**
     * @return the Base64 (standard alphabet, with padding, no line breaks) of the UTF-8 text
     */
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
