/*
 * A ResultHandler that reacts only to result code 40001: it starts the login activity named in the
 * config and ignores every other code.
 */
package com.soltebex.txutils.handler.impl;

import android.content.Context;
import android.content.Intent;

import com.soltebex.txutils.AppContext;
import com.soltebex.txutils.TxConfig;
import com.soltebex.txutils.handler.ResultHandler;
import com.soltebex.txutils.network.exception.TxException;

/**
 * Opens the configured login screen when the server reports the token as unknown or expired.
 */
public class DefaultHandler implements ResultHandler {
    public static final int CODE_TOKEN_EXPIRES = 40001;
    public static final String EXTRA_TOKEN_EXPIRES = "extra_token_expires";

    @Override
    public void handle(TxException e) {
        if (e.getResultCode() == CODE_TOKEN_EXPIRES) {
            TxConfig config = AppContext.getInstance().getConfig();
            Context context = config.getContext();
            Intent intent = new Intent(context, config.getLoginClass());
            intent.putExtra(EXTRA_TOKEN_EXPIRES, true);
            // NEW_TASK allows starting from the config's context, which need not be an activity,
            // and CLEAR_TASK drops the task's existing activities so the login screen stands
            // alone.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }
}
