package com.soltebex.txutils.db.log;

import android.util.Log;

import com.soltebex.txutils.AppContext;
import com.soltebex.txutils.TxConfig;

/**
 * Debug log, written only when the TxConfig has debug on.
 */
public class Logger {
    private static final String TAG = "txutils";

    public static void log(String msg) {
        TxConfig config = AppContext.getInstance().getConfig();
        if (config != null && config.isDebug()) {
            Log.d(TAG, msg);
        }
    }

    public static void debug(String msg) {
        log(msg);
    }
}
