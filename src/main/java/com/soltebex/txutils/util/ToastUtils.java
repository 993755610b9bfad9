/*
 * Shows short toasts from text or from a string resource id; the overloads without a context look
 * one up through AppContext's shared instance and pass it to the overloads that take one.
 */
package com.soltebex.txutils.util;

import android.content.Context;
import android.widget.Toast;

import com.soltebex.txutils.AppContext;

/**
 * Short toasts; without a context the application context is used.
 */
public class ToastUtils {

    public static void show(CharSequence text) {
        show(AppContext.getInstance().getContext(), text);
    }

    public static void show(int resId) {
        show(AppContext.getInstance().getContext(), resId);
    }

    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
