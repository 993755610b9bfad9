/*
 * Shows toasts through one shared Toast that is reused, so a new message replaces the current one
 * instead of queuing behind it. Setting enabled to false suppresses every call to show.
 */
package com.soltebex.dtzyy_hospital.common.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.soltebex.txutils.AppContext;

public class ToastUtils {
    public static boolean enabled = true;
    private static Toast toast;
    /**
     * The Handler binds to the looper of the thread that first loads this class.
     */
    private static Handler handler = new Handler();
    private static Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            toast.cancel();
        }
    };


    public static void show(CharSequence text) {
        show(AppContext.getInstance().getContext(), text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, CharSequence text, int duration) {
        if (enabled) {
            // Removing any pending dismissRunnable keeps an earlier scheduled cancel from hiding
            // the new text.
            handler.removeCallbacks(dismissRunnable);
            if (toast != null) {
                toast.setDuration(duration);
                toast.setText(text);
                toast.show();
            } else {
                // The context from the first call is kept inside the shared toast for all later
                // messages.
                toast = Toast.makeText(context, text, duration);
                toast.show();
            }
        }
    }
}
